/*
 * Shows a group's discussions as a paged list, loading cached data first and then refreshing from
 * the network once. loadData or onGroupLoaded asks the presenter for page 1; the presenter answers
 * through setData, showItems, setLoading and setEndReached, and scrolling to the end requests the
 * next page unless setEndReached has locked paging. A row's menu can save a discussion and its
 * replies locally, add its id to the adapter's offline set and persist that set to preferences. An
 * activity result under request code 0 that carries a Discussion is posted as a new discussion
 * through the presenter's api.
 */
package com.dalvivel.android.component.discussions;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.Pair;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b.w.u;

import butterknife.BindView;

import com.dalvivel.android.DalvivelApplication;
import com.dalvivel.android.component.discussions.details.DiscussionDetailsActivity;
import com.dalvivel.android.data.api.DalvivelApiService;
import com.dalvivel.android.data.api.dto.DiscussionDTO;
import com.dalvivel.android.model.Discussion;
import com.dalvivel.android.model.DiscussionReply;
import com.dalvivel.android.model.Group;
import com.flipboard.bottomsheet.BottomSheetLayout;
import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs;

import app.base.fragment.ObservingLceFragment;
import app.bundle.ParcelBundler;
import app.bundle.args.GroupBundler;
import app.discussions.DiscussionsPresenter;
import app.discussions.DiscussionsView;
import app.notify.AnalyticsLogger;
import com.afollestad.materialdialogs.MaterialDialog;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import icepick.State;

import io.realm.internal.Util;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import app.model.realm.j_2;
import app.model.realm.z;

import uk.nihe.mobile.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.parceler.Parcels;

@FragmentWithArgs
public class DiscussionsFragment extends ObservingLceFragment<List<Discussion>, DiscussionsView, DiscussionsPresenter> implements DiscussionsView {

    /**
     * Used as the log tag when the bottom sheet is missing.
     */
    public static final String TAG = DiscussionsFragment.class.getName();

    /**
     * Filled from fragment arguments through GroupBundler, kept across state saves through
     * ParcelBundler, and replaced by onGroupLoaded; its id is sent with every page request.
     */
    @Arg(bundler = GroupBundler.class) @State(ParcelBundler.class) public Group mGroup;
    /**
     * The page last requested, counting from 1. loadData sets it back to 1.
     */
    @State public int mPage;
    /**
     * Set by setEndReached; while true, reaching the end of the list requests nothing more.
     */
    @State public boolean mPaginationLocked;
    /**
     * Stays false until the first setData call, so the network refresh starts exactly
     * once, after cached data is shown.
     */
    @State public boolean mCacheRefreshed;
    @BindView(R.id.recyclerView) public RecyclerView mRecyclerView;

    /**
     * Created in onViewCreated; setData, getData, setLoading and showItems use it without a null
     * check, so they need the view to exist first.
     */
    public DiscussionsAdapter adapter;
    /**
     * Holds the progress dialog shown while a discussion is saved offline, and is null when none
     * is shown.
     */
    public MaterialDialog loadingDialog;
    /**
     * Holds the save-offline requests so that onDestroyView can cancel them before their callbacks
     * touch the adapter or the dialog.
     */
    private final CompositeDisposable saveDisposables = new CompositeDisposable();

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_discussions;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // setup adapter for discussions recycler view
        adapter = new DiscussionsAdapter(mRecyclerView, getContext());
        adapter.itemListener = (discussion) -> DiscussionDetailsActivity.start(getContext(), discussion);
        adapter.loadMoreListener = () -> {
            if (!mPaginationLocked) {
                // The pre-increment stores the new page before the request: with mPage at 1, page
                // 2 is requested and mPage stays 2.
                presenter.loadDiscussions(true, mGroup.getId(), ++mPage);
            }
        };
        adapter.menuListener = DiscussionsFragment.this::showDiscussionOptions;
        mRecyclerView.setAdapter(adapter);
        // layout manager and divider decoration
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration(
                new HorizontalDividerItemDecoration.Builder(getContext())
                        .sizeResId(R.dimen.list_divider_size)
                        .marginResId(R.dimen.activity_horizontal_margin)
                        .colorResId(R.color.colorListDivider)));
    }

    @Override
    public void setData(List<Discussion> discussions) {
        // Clear and addAll keep the same list object that getData returns.
        adapter.items.clear();
        adapter.items.addAll(discussions);
        adapter.notifyDataSetChanged();

        // empty
        final boolean isEmpty = discussions.isEmpty();
        // The text is set here because calling super.animateEmptyView skips this class's override,
        // which would otherwise set it.
        if (isEmpty) {
            emptyText.setText(R.string.message_no_discussions);
        }
        super.animateEmptyView(isEmpty);

        // load from server
        if (!mCacheRefreshed) {
            // On the first call an empty cached list is left to the empty view, and only a
            // non-empty one animates the list in.
            if (!discussions.isEmpty()) {
                // animate showing list
                animateContentViewIn();
            }

            // The flag is set before loadData(true), so a later call does not start another
            // refresh.
            mCacheRefreshed = true;
            // loadData resets mPage to 1, so the refreshed list restarts paging from the first
            // page.
            loadData(true);
        }
    }

    public final void showDiscussionOptions(final Discussion discussion) {

        // The sheet is looked up in the fragment's layout on each call; without it the menu cannot
        // open, so the method only logs and returns.
        final BottomSheetLayout bottomSheet = (BottomSheetLayout) getView().findViewById(R.id.bottom_sheet);
        if (bottomSheet == null) {
            Log.e(TAG, "No bottom sheet layout found");
            return;
        }

        com.flipboard.bottomsheet.commons.MenuSheetView menuBuilder = new com.flipboard.bottomsheet.commons.MenuSheetView(getContext(), com.flipboard.bottomsheet.commons.MenuSheetView.MenuType.LIST,
                discussion.getFriendlyName(), menuItem -> {
            // Only the save-offline item does anything, yet every item returns true as handled.
            if (menuItem.getItemId() == R.id.action_save_offline) {
                bottomSheet.dismissSheet();

                // Any earlier dialog is closed first, so loadingDialog never loses track of a
                // dialog still on screen.
                dismissLoadingDialog();
                MaterialDialog.Builder builder = new MaterialDialog.Builder(getContext());
                builder.title(R.string.message_loading);
                builder.progress(true, 0);
                loadingDialog = builder.show();

                DalvivelApiService api = DalvivelApplication.getRetrofit(getContext()).create(DalvivelApiService.class);
                Single<Discussion> discussionObservable = api.getGroupDiscussion(discussion.getGroup().getId(), discussion.getId())
                        .map((Function<DiscussionDTO,Discussion>)Discussion::new);
                // Replies are mapped one by one and gathered into a list; zip then emits only when
                // both this list and the discussion arrive, and an error in either request goes to
                // the error handler with nothing stored.
                Single<List<DiscussionReply>> commentsObservable = api.getGroupDiscussionReplies(discussion.getGroup().getId(), discussion.getId())
                        .flatMap(Observable::fromIterable)
                        .map(DiscussionReply::new)
                        .toList();

                // load from server
                saveDisposables.add(Single.zip(discussionObservable, commentsObservable, Pair::create)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe((discussionAndComments) -> {
                            // store the discussion and its replies locally
                            // The adapter's own set, so adding here also shows the row's marker.
                            Set<Integer> set = adapter.offlineIds;
                            // The id joins the adapter's set before the local write, and the whole
                            // set is written back to preferences afterwards.
                            set.add(discussionAndComments.first.getId());
                            u.b().a(realm -> {
                                realm.b((z) discussionAndComments.first);
                                Iterable replies = (Iterable) discussionAndComments.second;
                                j_2[] flags = new j_2[0];
                                if (replies == null) {
                                    new ArrayList<>(0);
                                } else {
                                    ArrayList copies = replies instanceof Collection
                                            ? new ArrayList<>(((Collection) replies).size()) : new ArrayList<>();
                                    HashMap cache = new HashMap<>();
                                    Set flagSet = Util.a(flags);
                                    for (z reply : (Iterable<z>) replies) {
                                        realm.a(reply);
                                        copies.add(realm.a(reply, true, cache, flagSet));
                                    }
                                }
                            });
                            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
                            String offlineIds = u.a(set);
                            // Same key the adapter reads in its constructor, so the marker
                            // survives a new adapter; apply writes in the background.
                            prefs.edit().putString("offline_discussions", offlineIds).apply();
                            // Redraws the rows so the saved discussion now shows its offline
                            // marker.
                            adapter.notifyDataSetChanged();
                            dismissLoadingDialog();
                        }, error -> {
                            // On failure the dialog closes before the error is shown.
                            dismissLoadingDialog();
                            showError(error, true);
                        }));
            }
            return true;
        });
        // The menu items come from this resource and are added before the sheet is shown.
        menuBuilder.inflateMenu(R.menu.menu_discussion_actions);

        bottomSheet.showWithSheetView(menuBuilder, null);
    }

    @Override
    public List<Discussion> getData() {
        // Returns the adapter's live list, the same object that setData refills.
        return adapter.items;
    }

    @Override
    public void loadData(boolean fromNetwork) {
        mPage = 1;
        presenter.loadDiscussions(fromNetwork, mGroup.getId(), mPage);
    }

    @Override
    public DiscussionsPresenter createPresenter() {
        // The presenter gets its own api service, built from the application's Retrofit instance.
        DalvivelApiService api = DalvivelApplication.getRetrofit(getContext()).create(DalvivelApiService.class);
        DiscussionsPresenter presenter = new DiscussionsPresenter(api);
        presenter.subscription = DalvivelApplication.getImageCache(getContext());
        return presenter;
    }

    @Override
    public void animateEmptyView(boolean showEmptyView) {
        if (showEmptyView) {
            emptyText.setText(R.string.message_no_discussions);
        }
        super.animateEmptyView(showEmptyView);
    }

    /**
     * Does nothing when no dialog is shown, so callers need not check first.
     */
    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public void onDestroyView() {
        // Pending saves are cancelled before the view goes away, so their callbacks never run
        // against a destroyed view.
        saveDisposables.clear();
        dismissLoadingDialog();
        super.onDestroyView();
    }

    @Override
    public void onGroupLoaded(Group group) {
        mGroup = group;
        // Asks for page 1 with fromNetwork false; the first setData after that starts the network
        // refresh.
        loadData(false);
    }

    @Override
    public void onActivityResult(int requestCode, int responseCode, Intent resultIntent) {
        // A result without data is ignored, whatever the request code.
        if (resultIntent == null) {
            return;
        }

        switch (requestCode) {
            case 0: {
                // The extra result_task_data holds a parceled Discussion, unwrapped with Parceler.
                final Discussion discussion = (Discussion) Parcels.unwrap(resultIntent
                        .getParcelableExtra("result_task_data"));
                DiscussionsPresenter discussionsPresenter = presenter;
                // The group for the create call comes from u.e, not from mGroup.
                Group group = u.e(getContext());
                // map runs after observeOn, so the DTO becomes a Discussion on the main thread;
                // success and error both go to the presenter.
                discussionsPresenter.api.createGroupDiscussion(group.getId(), discussion)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(Discussion::new)
                        .subscribe(created -> discussionsPresenter.addDiscussion(created),
                                error -> discussionsPresenter.onLoadError(error));
                break;
            }
        }
    }

    /**
     * Only logs a create event to analytics; the list itself is not changed here.
     */
    @Override
    public void addDiscussion(Discussion item) {
        // log to analytics
        AnalyticsLogger.logDiscussionEvent(getContext(), item, "create");
    }

    @Override
    public void setLoading(boolean loading) {
        adapter.setLoading(loading);
    }

    @Override
    public void setLoadMoreError(boolean error) {
    }

    @Override
    public void showItems(List<Discussion> items) {
        // Appends the next page to the adapter rather than replacing the list.
        adapter.addItems(items);
    }

    @Override
    public void setEndReached(boolean endReached) {
        // When true, the load-more listener stops requesting further pages.
        mPaginationLocked = endReached;
    }
}
