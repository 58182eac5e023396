/*
 * Shows a group's notes in a paging list with loading, content and empty states, and offers
 * per-note actions from a bottom sheet. A presenter makes the network calls and reports back
 * through showNotes, appendNotes and the loading and lock methods. The fragment keeps the page
 * number, a pagination lock and a one-time flag, all saved across recreation. The first showNotes
 * call starts one more load with the flag set to true. Saving a note for offline use adds its id
 * to the adapter's set, stores that set in shared preferences and refreshes the matching row.
 */
package com.dalvivel.android.component.notes;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dalvivel.android.DalvivelApplication;
import com.dalvivel.android.component.comments.CommentsActivity;
import com.dalvivel.android.component.notes.details.NoteDetailsActivity;
import com.dalvivel.android.data.api.DalvivelApiService;
import com.dalvivel.android.data.api.dto.NoteDTO;
import com.dalvivel.android.model.Group;
import com.dalvivel.android.model.Note;
import com.flipboard.bottomsheet.BottomSheetLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs;

import app.base.fragment.ObservingLceFragment;
import app.bundle.ParcelBundler;
import app.bundle.args.GroupBundler;
import app.notes.view.NoteSubscriber;
import app.notes.view.NotesPresenter;
import app.notes.view.NotesView;
import app.notify.AnalyticsLogger;
import com.flipboard.bottomsheet.commons.MenuSheetView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import icepick.State;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.parceler.Parcels;

import java.util.List;
import java.util.Set;

import uk.nihe.mobile.R;

@FragmentWithArgs
public class NotesFragment extends ObservingLceFragment<List<Note>, NotesView, NotesPresenter> implements NotesView {

    public static final String TAG = NotesFragment.class.getName();

    @BindView(R.id.recyclerView)
    public RecyclerView mRecyclerView;

    @BindView(R.id.add_note)
    public FloatingActionButton mAddNoteFab;

    /**
     * The group is both a fragment argument and saved state, so it survives recreation; loadNotes
     * and the load-more listener read its id, so it must be set before either runs.
     */
    @State(ParcelBundler.class)
    @Arg(bundler = GroupBundler.class)
    public Group mGroup;

    /**
     * The last page shown: loadNotes resets it to 1, and appendNotes raises it only when a page
     * arrives with items.
     */
    @State
    public int mPage;

    /**
     * While true, reaching the list's end requests no further page; the presenter sets it through
     * setPaginationLocked.
     */
    @State
    public boolean mPaginationLocked;

    /**
     * Becomes true after the first showNotes call, so the follow-up load starts only once, even
     * after the fragment is recreated.
     */
    @State
    public boolean mCacheRefreshed;

    public NotesAdapter adapter;

    /**
     * Kept so hideLoading can cancel the dialog; null while none is showing.
     */
    public ProgressDialog progressDialog;

    /**
     * Holds the save-offline requests so onDestroyView can drop any that are still running.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_notes;
    }

    @Override
    public void setPaginationLocked(boolean locked) {
        mPaginationLocked = locked;
    }

    @Override
    public void setLoading(boolean toggle) {
        // The adapter only exists after onViewCreated, so this must not be called before then.
        adapter.setLoading(toggle);
    }

    @Override
    public NotesPresenter createPresenter() {
        DalvivelApiService mApi =
                DalvivelApplication.getRetrofit(getContext()).create(DalvivelApiService.class);

        NotesPresenter presenter = new NotesPresenter(mApi);
        presenter.subscription = DalvivelApplication.getImageCache(getContext());
        return presenter;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The adapter is built here rather than in a field because it needs the bound
        // RecyclerView.
        this.adapter = new NotesAdapter(mRecyclerView);
        this.adapter.itemListener = note ->
                NoteDetailsActivity.launch(getContext(), mGroup, note);
        // Requests the page after the last one shown: after pages 1 and 2 have loaded, mPage is 2,
        // so page 3 is asked for. mPage itself only moves in appendNotes.
        this.adapter.loadMoreListener = () -> {
            if (!mPaginationLocked) {
                presenter.loadNotes(true, mGroup.getId(), mPage + 1);
            }
        };
        this.adapter.menuListener = this::showNoteOptions;

        this.mRecyclerView.setAdapter(adapter);
        this.mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Divider: size, horizontal margin, colour
        HorizontalDividerItemDecoration.Builder dividerBuilder = new HorizontalDividerItemDecoration.Builder(getContext());
        dividerBuilder.sizeResId(R.dimen.list_divider_size);
        dividerBuilder.marginResId(R.dimen.activity_horizontal_margin);
        dividerBuilder.colorResId(R.color.colorListDivider);
        this.mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration(dividerBuilder));

        this.mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // A downward scroll (dy > 0) hides the add button and an upward one shows it; the
                // visibility checks skip hide or show when the button is already in that state.
                if (dy > 0 && mAddNoteFab.getVisibility() == View.VISIBLE) {
                    mAddNoteFab.hide();

                } else if (dy < 0 && mAddNoteFab.getVisibility() != View.VISIBLE) {
                    mAddNoteFab.show();
                }
            }
        });
    }

    public final void showNoteOptions(Note note) {

        // The bottom sheet is part of the host activity's layout, not this fragment's; without it
        // no options are shown and only an error is logged.
        BottomSheetLayout bottomSheetLayout =
                (BottomSheetLayout) requireActivity().findViewById(R.id.bottom_sheet);

        if (bottomSheetLayout == null) {
            Log.e(TAG, "No bottom sheet layout found");
            return;
        }

        MenuSheetView builder = new MenuSheetView(getContext(),
                MenuSheetView.MenuType.LIST, note.getFriendlyName(), item -> {

            // The sheet is closed before the chosen action runs.
            if (bottomSheetLayout.isSheetShowing())
                bottomSheetLayout.dismissSheet();

            switch (item.getItemId()) {
                case R.id.action_save_offline:
                    showLoading();

                    // Fetches the full note, turns null contents into empty strings and builds a
                    // Note on an IO thread, then delivers the result on the main thread.
                    disposables.add(DalvivelApplication.getRetrofit(getContext())
                            .create(DalvivelApiService.class)
                                .getGroupNote(note.getGroupId(), note.getId())
                                    .map((Function<NoteDTO, NoteDTO>) NotesFragment::fillMissingContent)
                                    .map((Function<NoteDTO, Note>) Note::new)
                                        .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe((fetchedNote) -> {

                                                    // This is the adapter's own set, so the row's
                                                    // offline indicator picks up the new id when the row
                                                    // is redrawn below.
                                                    Set<Integer> offlineNoteIds = adapter.offlineNoteIds;
                                                    offlineNoteIds.add(fetchedNote.getId());

                                                    b.w.u.b()
                                                            .a(realm -> {
                                                                realm.b(fetchedNote);
                                                            });

                                                    // Add the offline note id to preference.
                                                    SharedPreferences preferences =
                                                            PreferenceManager.getDefaultSharedPreferences(getContext());

                                                    // The whole updated set is written under
                                                    // "offline_notes", the key the adapter reads when it
                                                    // is built.
                                                    String ids = b.w.u.a(offlineNoteIds);
                                                    preferences.edit()
                                                            .putString("offline_notes", ids)
                                                            .apply();

                                                    // Update dataset
                                                    NotesAdapter notesAdapter = adapter;
                                                    // Finds the row by note id and redraws only that
                                                    // position, stopping at the first match; if the note
                                                    // is no longer in the list, nothing changes.
                                                    for (int i = 0; i < notesAdapter.items.size(); i++) {
                                                        if (notesAdapter.items.get(i).getId() == fetchedNote.getId()) {
                                                            notesAdapter.items.set(i, fetchedNote);
                                                            notesAdapter.notifyItemChanged(i);
                                                            break;
                                                        }
                                                    }

                                                    hideLoading();

                                                }, error -> {
                                                    // On failure the error is shown and the dialog
                                                    // opened by showLoading is closed.
                                                    showError(error, true);
                                                    hideLoading();
                                                }));
                    break;

                case R.id.action_delete: {
                    NotesPresenter notesPresenter = presenter;
                    // The presenter handles the delete result through onRefreshComplete or onLoadError.
                    notesPresenter.getView().showLoading();
                    notesPresenter.api.deleteGroupNote(note.getGroupId(), note.getId())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(() -> notesPresenter.onRefreshComplete(), error -> notesPresenter.onLoadError(error));
                    break;
                }

                case R.id.action_comments:
                    // Comments are opened with the fragment's group id and the chosen note's id.
                    CommentsActivity.startForNote(getContext(), mGroup.getId(), note.getId());
                    break;
            }

            // Returning true marks the click as handled for every item id, including ones the
            // switch does not list.
            return true;
        });

        builder.inflateMenu(R.menu.menu_note_options);
        bottomSheetLayout.showWithSheetView(builder, null);
    }

    // Replaces missing note contents with empty strings.
    public static NoteDTO fillMissingContent(NoteDTO dto) throws Exception {
        // Each field is checked on its own, so existing content is kept. The same object is
        // changed in place and returned.
        if (dto.getViewContent() == null) {
            dto.setViewContent("");
        }
        if (dto.getEditContent() == null) {
            dto.setEditContent("");
        }
        return dto;
    }

    @Override
    public void showLoading() {
        // The true argument makes the dialog indeterminate, and the title is left empty.
        progressDialog = ProgressDialog.show(
                getContext(), "", getString(R.string.message_loading), true);
    }

    @Override
    public void hideLoading() {
        // Does nothing when no dialog is showing, so it can be called several times in a row.
        if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog = null;
        }
    }

    @Override
    public void onDestroyView() {
        // Running requests are dropped and the dialog closed before the parent tears the view
        // down, so no result reaches the adapter or dialog afterwards.
        disposables.clear();
        hideLoading();
        super.onDestroyView();
    }

    @Override
    public void onGroupLoaded(Group group) {
        // The group is stored first because loadNotes reads its id.
        mGroup = group;

        loadNotes(false);
    }

    @Override
    public void loadNotes(boolean fromCache) {
        // Every full load restarts from page 1, so later load-more requests count on from there.
        mPage = 1;
        presenter.loadNotes(fromCache, mGroup.getId(), mPage);
    }

    @Override
    public void showNotes(List<Note> notes) {
        // The list is replaced as a whole, so the whole data set is redrawn.
        adapter.items.clear();
        adapter.items.addAll(notes);
        // Notify that the whole data set changed
        adapter.notifyDataSetChanged();

        boolean isEmpty = notes.isEmpty();
        if (isEmpty) {
            emptyText.setText(R.string.message_notes_empty);
        }

        super.animateEmptyView(isEmpty);

        // Runs only for the first result: it shows content if there are notes, sets the flag, then
        // loads again with fromCache true. Because the flag is set before that call, the second
        // result skips this block and there is no loop.
        if (!mCacheRefreshed) {
            if (!notes.isEmpty())
                showContent();

            mCacheRefreshed = true;

            loadNotes(true);
        }
    }

    @Override
    public void appendNotes(List<Note> notes) {
        // An empty page leaves mPage unchanged, so the next load-more request asks for the same
        // page number again.
        if (!notes.isEmpty()) {
            mPage++;
            adapter.addItems(notes);
        }
    }

    @Override
    public List<Note> getData() {
        // Returns the adapter's live list, the same one showNotes and appendNotes change.
        return adapter.items;
    }

    @Override
    public void animateEmptyView(boolean show) {
        // Sets the same empty-list message as showNotes whenever the empty view is shown.
        if (show) {
            emptyText.setText(R.string.message_notes_empty);
        }

        super.animateEmptyView(show);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Any open sheet is closed on every result, even one that carries no data.
        BottomSheetLayout bottomSheetLayout =
                (BottomSheetLayout) requireActivity().findViewById(R.id.bottom_sheet);

        if (bottomSheetLayout != null)
            bottomSheetLayout.dismissSheet();

        // Without result data nothing further happens.
        if (data == null) return;

        Bundle bundle = data.getExtras();
        // The note is read from the "result_note_data" extra and unwrapped from its Parcel.
        Parcelable p = bundle.getParcelable("result_note_data");
        Note note = Parcels.unwrap(p);

        switch (requestCode) {
            // Code 0 is the request code the add-note button uses when it opens the editor.
            case 0: // calling EditNoteActivity
                NotesPresenter notesPresenter = presenter;
                Group group = mGroup;
                // Loading is shown only while the view is still attached to the presenter.
                if (notesPresenter.isViewAttached())
                    notesPresenter.getView().showLoading(false);

                // Both content and edit content are filled from the edited text.
                NoteDTO dto = new NoteDTO.Builder().friendlyName(note.getFriendlyName()).content(note.getEditContent())
                        .editContent(note.getEditContent()).build();
                // doFinally calls onLoadComplete after either success or failure, and
                // NoteSubscriber receives the created note.
                notesPresenter.api.createGroupNote(group.getId(), dto)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doFinally(() -> notesPresenter.onLoadComplete())
                        .subscribe(new NoteSubscriber(notesPresenter));

                // The create event is logged as soon as the request is sent, before its result is
                // known.
                AnalyticsLogger.logNoteEvent(getContext(), note, "create");
                break;
        }
    }
}
