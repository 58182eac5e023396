/*
 * Shows one note of a group, either as HTML in a text view or as a dashboard page, and lets the
 * user edit it, open its comments and pick files from its web content. onCreate fills mGroup,
 * mNote and mNoteId from the launch extras or from a deep link, wires the scroll and file-chooser
 * handlers, and then either loads the note or renders it. loadNote builds a request and hands it
 * to the NoteRepository presenter's loadData. showNote renders a note and, guarded by
 * mCacheRefreshed, asks once for a cache-only reload. Edit and create results come back through
 * onActivityResult and are sent to the API.
 */
package com.dalvivel.android.component.notes.details;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

import b.w.u;

import butterknife.BindView;

import com.dalvivel.android.DalvivelApplication;
import com.dalvivel.android.component.comments.CommentsActivity;
import com.dalvivel.android.data.api.DalvivelApiService;
import com.dalvivel.android.data.api.dto.NoteDTO;
import com.dalvivel.android.model.Group;
import com.dalvivel.android.model.Note;
import com.dalvivel.android.widget.DashboardView;
import com.dalvivel.android.widget.HtmlTextView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.notify.AnalyticsLogger;
import app.bundle.ParcelBundler;
import app.note.api.NoteApi;
import app.note.api.NoteDtoNormalizer;
import app.note.api.NoteDtoValidator;
import app.note.api.NoteRepository;
import app.base.activity.MvpToolbarActivity;

import icepick.State;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.SingleTransformer;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.realm.RealmQuery;

import j.a.o_2;
import j.a.p;
import j.a.q;
import app.model.realm.s;

import java.net.UnknownHostException;

import org.parceler.Parcels;

import uk.nihe.mobile.R;

public class NoteDetailsActivity extends MvpToolbarActivity implements NoteApi {

    /**
     * Request codes that onActivityResult routes on: 0 creates a new note, 1 saves over the shown
     * note, and 100 answers a web view's file chooser.
     */
    private static final int REQUEST_DETAILS = 0;
    private static final int REQUEST_EDIT = 1;
    private static final int REQUEST_FILE = 100;

    /**
     * Every API call and cache key uses this group's id.
     */
    @State(ParcelBundler.class)
    public Group mGroup;

    /**
     * Set only when a deep link names the note instead of giving a number. When non-null it takes
     * precedence in loadNote and in the comments menu action.
     */
    @State
    public String mNoteName;

    @State
    public int mNoteId;

    @State(ParcelBundler.class)
    public Note mNote;

    /**
     * Saved across recreation, so the first-render cache-only reload happens once per screen and
     * not again after a rotation.
     */
    @State
    public boolean mCacheRefreshed;

    @BindView(R.id.content)
    public HtmlTextView mContent;

    @BindView(R.id.dashboard_content)
    public DashboardView mDashboardContent;

    @BindView(R.id.loadingView)
    public View mLoadingView;

    @BindView(R.id.fab_edit)
    public FloatingActionButton mFabEdit;

    /**
     * The pending file-chooser callback shared by both web views. It is cleared after it is
     * answered.
     */
    public ValueCallback<Uri[]> fileCallback;

    // navigation

    public static void launch(Context ctx, Group group, Note note) {
        // onCreate reads the wrapped group and note back under the same extra keys.
        Intent intent = new Intent(ctx, NoteDetailsActivity.class);
        intent.putExtra("extra_group", Parcels.wrap(group));
        intent.putExtra("extra_note", Parcels.wrap(note));
        ctx.startActivity(intent);
    }

    // mvp impl

    @Override
    public int getLayoutId() {
        return R.layout.activity_note_details;
    }

    @Override
    public NoteRepository createPresenter() {
        final DalvivelApiService service = DalvivelApplication.getRetrofit(this)
                .create(DalvivelApiService.class);
        NoteRepository repository = new NoteRepository(service);
        // The application's imageCache becomes the cache that loadNote composes into requests, but
        // only when it is non-null.
        repository.subscription = ((DalvivelApplication) getApplicationContext()).imageCache;
        return repository;
    }

    @Override
    public void loadNote(boolean cacheOnly) {
        NoteRepository repository = (NoteRepository) presenter;

        // a note linked by name is always requested from the server
        if (mNoteName != null) {
            // The name path always goes to the server. The response passes through
            // NoteDtoNormalizer, whereas the id path uses NoteDtoValidator.
            Single request = repository.api.getGroupNote(mGroup.getId(), mNoteName)
                    .map(NoteDtoNormalizer.INSTANCE)
                    .map((Function<NoteDTO, Note>) Note::new);
            q cache = repository.subscription;
            if (cache != null) {
                p provider = cache.b().a("note");
                // Cache key is the name and the group id, so name "intro" in group 42 gives
                // "intro@42".
                String key = mNoteName + "@" + mGroup.getId();
                SingleTransformer transformer;
                // cacheOnly decides which of the two transformers wraps the request.
                if (cacheOnly) {
                    transformer = new j.a.n_2(provider, key);
                } else {
                    transformer = new o_2(provider, key);
                }
                request = request.compose(transformer);
            }
            repository.loadData(request.toObservable(), cacheOnly, false);
            return;
        }

        // a note linked by id is looked up in Realm first
        s realm = u.b();
        realm.a();
        RealmQuery query = new RealmQuery<>(realm, Note.class);
        // Filters the Realm query to the note whose id equals mNoteId.
        query.a("id", Integer.valueOf(mNoteId));
        Note note = (Note) query.b();
        // A local hit is shown directly through the presenter's view, with no network request and
        // no cache transformer.
        if (note != null) {
            repository.getView().showNote(note);
            return;
        }

        Single request = repository.api.getGroupNote(mGroup.getId(), mNoteId)
                .map(NoteDtoValidator.INSTANCE)
                .map((Function<NoteDTO, Note>) Note::new);
        q cache = repository.subscription;
        if (cache != null) {
            p provider = cache.b().a("note");
            SingleTransformer transformer;
            if (cacheOnly) {
                // On the id path the cache is keyed by the numeric note id alone.
                transformer = new j.a.n_2(provider, mNoteId);
            } else {
                transformer = new o_2(provider, mNoteId);
            }
            request = request.compose(transformer);
        }
        repository.loadData(request.toObservable(), cacheOnly, false);
    }

    @Override
    public void showLoading(boolean cacheOnly) {
        // A cache-only refresh leaves the current content on screen and shows no spinner.
        if (cacheOnly) return;

        mContent.setVisibility(View.INVISIBLE);
        mDashboardContent.setVisibility(View.GONE);
        mFabEdit.hide();
        mLoadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showContent() {
        // Requires mNote to be set. Dashboard notes hide the edit button, so they can't be edited
        // from here.
        if (mNote.isDashboard()) {
            mContent.setVisibility(View.GONE);
            mDashboardContent.setVisibility(View.VISIBLE);
            mFabEdit.setVisibility(View.GONE);
            mLoadingView.setVisibility(View.GONE);
            return;
        }

        mContent.setVisibility(View.VISIBLE);
        mDashboardContent.setVisibility(View.GONE);

        mFabEdit.setVisibility(View.VISIBLE);
        mFabEdit.show();
        mLoadingView.setVisibility(View.GONE);
    }

    @Override
    public void showError(Throwable e, boolean cacheOnly) {
        // Only the first inner exception of a composite failure is reported and shown.
        if (e instanceof CompositeException) {
            e = ((CompositeException) e).getExceptions().get(0);
        }

        FirebaseCrashlytics crashReporter = FirebaseCrashlytics.getInstance();
        long time = System.currentTimeMillis();
        // Stamps the crash report with the current time in milliseconds before recording the
        // exception.
        crashReporter.setCustomKey("timestamp_millis", Long.toString(time));
        FirebaseCrashlytics.getInstance().recordException(e);

        // A cache-only load never showed the loading view, so it is left alone.
        if (!cacheOnly) {
            mLoadingView.setVisibility(View.GONE);
        }

        // A failed host lookup gets a fixed network message instead of the exception text.
        if (e instanceof UnknownHostException) {
            Toast.makeText(this, R.string.error_message_network_light, Toast.LENGTH_SHORT).show();
            return;
        }

        Toast.makeText(this, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showNote(Note note) {
        // Logs a view only when no note was held yet. A launch with a note extra has already set
        // mNote, so it logs nothing here.
        if (mNote == null) {
            AnalyticsLogger.logNoteEvent(this, note, "view_item");
        }

        mNote = note;
        mNoteId = note.getId();

        setTitle(mNote.getFriendlyName());
        // A note without view content, such as one passed in from a list, triggers a full load and
        // is not rendered.
        if (mNote.getViewContent() == null) {
            loadNote(false);
            return;
        }

        if (mNote.isDashboard()) {
            // Dashboard notes load their edit content as a URL, while other notes render their
            // view content as HTML.
            mDashboardContent.loadUrl(mNote.getEditContent());
        } else {
            mContent.setHtml(mNote.getViewContent());
        }

        // On the first render this shows the content, sets the flag and requests a cache-only
        // refresh. When that refresh's note arrives here the flag is already set, so only the
        // rendered content changes and no further load starts.
        if (!mCacheRefreshed) {
            showContent();
            mCacheRefreshed = true; // show content only once
            loadNote(true);
        }
    }

    // other activities callbacks

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // a cancelled file chooser still has to be answered
        if (data == null && requestCode != REQUEST_FILE) return;

        // REQUEST_FILE can arrive with null data. Every other code has non-null data here.
        switch (requestCode) {
            case REQUEST_EDIT:
                Parcelable editedNote = data.getParcelableExtra("result_note_data");
                Note note = Parcels.unwrap(editedNote);
                // Forces the edited note onto the shown note's id, so the save targets this note.
                note.setId(mNoteId);
                NoteRepository repository = (NoteRepository) presenter;
                // Both content and editContent are sent as the edited content. andThen issues the
                // re-fetch only after the save completes, and the fresh note is stored through
                // storeNote before loadData gets it, with loading shown.
                Completable saveRequest = repository.api.saveGroupNote(mGroup.getId(), note.getId(),
                        new NoteDTO.Builder().friendlyName(note.getFriendlyName()).content(note.getEditContent())
                                .editContent(note.getEditContent()).build());
                Single<NoteDTO> savedNote = repository.api.getGroupNote(mGroup.getId(), note.getId());
                repository.loadData(saveRequest.andThen(savedNote)
                        .map((Function<NoteDTO, Note>) Note::new)
                        .doOnSuccess((Consumer<Note>) NoteRepository::storeNote)
                        .toObservable(), false, false);
                AnalyticsLogger.logNoteEvent(this, note, "edit");
                break;
            case REQUEST_DETAILS:
                Parcelable newNote = data.getParcelableExtra("result_note_data");
                note = Parcels.unwrap(newNote);
                repository = (NoteRepository) presenter;
                // A create result posts a new note to the current group and maps the response to a
                // Note before loadData receives it.
                repository.loadData(repository.api.createGroupNote(mGroup.getId(),
                        new NoteDTO.Builder().friendlyName(note.getFriendlyName()).content(note.getEditContent())
                                .editContent(note.getEditContent()).build()).map(Note::new), false, false);
                AnalyticsLogger.logNoteEvent(this, note, "create");
                break;
            case REQUEST_FILE:
                if (fileCallback != null) {
                    // parseResult yields null for a cancelled pick, which tells the web view that
                    // the request ended. Nulling the callback means it is answered only once.
                    fileCallback.onReceiveValue(WebChromeClient.FileChooserParams
                            .parseResult(resultCode, data));
                    fileCallback = null;
                }

                break;
        }
    }

    // activity lifecycle

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.title_note);
        setHomeButtonEnabled(true);

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            // Extras are read only on a fresh start. When a saved state exists they are skipped.
            if (savedInstanceState == null) {
                Parcelable groupParcel = extras.getParcelable("extra_group");
                Group group = Parcels.unwrap(groupParcel);

                Parcelable noteParcel = extras.getParcelable("extra_note");
                Note note = Parcels.unwrap(noteParcel);

                // If either parcel is missing, the fields stay unset and the note is loaded by id
                // later.
                if (group != null && note != null) {
                    mGroup = group;
                    mNote = note;
                    mNoteId = note.getId();
                }
            }
        }

        Uri link = intent.getData();
        // A deep link overrides the extras. For a path ending in "17" with "group=42", mNoteId is
        // 17 and the group id is 42. A non-numeric segment such as "intro", or a missing or
        // non-numeric group parameter, lands in the catch, where the segment becomes mNoteName.
        if (link != null) {
            try {
                mNoteId = Integer.parseInt(link.getLastPathSegment());
                mGroup = new Group.Builder()
                        .id(Integer.parseInt(link.getQueryParameter("group")))
                        .build();
            } catch (NumberFormatException e) { // the link names the note instead of giving its id
                mNoteName = link.getLastPathSegment();
                mGroup = u.e(this);
            }
        }

        // Hides the edit button once the content scrolls away from the top and shows it again at
        // the top.
        mContent.setOnScrollListener((x, y) -> {
            if (y > 0) {
                mFabEdit.hide();
            } else {
                mFabEdit.show();
            }
        });

        mContent.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView webView,
                                             ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {

                // Returning true claims the chooser and keeps the callback until onActivityResult
                // answers it. A second chooser before that replaces the stored callback.
                fileCallback = filePathCallback;
                Intent fileChooserIntent = fileChooserParams.createIntent();
                startActivityForResult(fileChooserIntent, REQUEST_FILE);
                return true;
            }
        });

        mDashboardContent.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView webView,
                                             ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {

                // The same handling as the content view, sharing the one fileCallback field.
                fileCallback = filePathCallback;
                Intent fileChooserIntent = fileChooserParams.createIntent();
                startActivityForResult(fileChooserIntent, REQUEST_FILE);
                return true;
            }
        });

        // Without a note, the note is loaded by name or id. With one, showContent is called
        // explicitly because showNote skips it once mCacheRefreshed is set, for example after
        // recreation.
        if (mNote == null) {
            loadNote(false);
        } else {
            showNote(mNote);
            showContent();
        }
    }

    // toolbar menu

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_note_details, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Opens comments using the loaded note's id first, then the linked name, and as a last
        // resort mNoteId.
        if (item.getItemId() == R.id.action_comments) {
            if (mNote != null) {
                CommentsActivity.startForNote(this, mGroup.getId(), mNote.getId());
                return true;
            }

            if (mNoteName != null) {
                CommentsActivity.startForNoteName(this, mGroup.getId(), mNoteName);
                return true;
            }

            CommentsActivity.startForNote(this, mGroup.getId(), mNoteId);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
