/*
 * Loads pages of a group's notes into the inherited loadData flow. loadNotes turns each emitted
 * page into Notes, dropping templates and dashboards, collects them into one list and, when the
 * base presenter has a subscription, wraps the result with n_2 or o_2 keyed by page and group. The
 * on methods report completion or failure to the attached view.
 */
package app.notes.view;

import com.dalvivel.android.data.api.DalvivelApiService;
import com.dalvivel.android.data.api.dto.Page;
import com.dalvivel.android.model.Note;

import app.mvp.presenter.BasePresenter;

import j.a.n_2;
import j.a.o_2;
import j.a.p;

import io.reactivex.Single;
import io.reactivex.SingleTransformer;

import java.util.List;

public class NotesPresenter extends BasePresenter<NotesView, List<Note>> {
    public NotesPresenter(DalvivelApiService apiService) {
        super(apiService);
    }

    /**
     * Loads a page of notes for a group
     */
    public void loadNotes(boolean append, int groupId, int pageNumber) {
        // Assigned exactly once in each branch so it stays effectively final and the doOnNext
        // lambda can capture it.
        p notesCacheKey;

        if (subscription != null) {
            notesCacheKey = subscription.b().a("notes");
        } else {
            notesCacheKey = null;
        }

        // Every emitted page is flattened into one list, so the Single holds the filtered notes of
        // all pages together; no page at all gives an empty list.
        Single<List<Note>> source = api.getGroupNotes(groupId, pageNumber)
                .doOnNext(page -> {
                    // setPaginationLocked receives true once the server reports no further pages.
                    if (isViewAttached()) {
                        getView().setPaginationLocked(!page.hasMore());
                    }

                    if (notesCacheKey != null) {
                        // On an appending load of page 1, each emitted page runs
                        // notesCacheKey.a().blockingAwait() before its notes are mapped.
                        if (append && pageNumber == 1) {
                            notesCacheKey.a()
                                    .blockingAwait();
                        }
                    }
                })
                .flatMapIterable(Page::getItems)
                .filter(noteDTO -> !noteDTO.isTemplate() && !noteDTO.isDashboard())
                .map(Note::new)
                .toList();

        if (notesCacheKey != null) {
            SingleTransformer caTransformer;

            // An appending load of page 1 uses n_2, every other load o_2; the key joins page and
            // group, e.g. page 2 of group 17 gives 2@17.
            if (append && pageNumber == 1) {
                caTransformer = new n_2(
                        notesCacheKey, pageNumber + "@" + groupId);
            } else {
                caTransformer = new o_2(
                        notesCacheKey, pageNumber + "@" + groupId);
            }

            source = source.compose((SingleTransformer<List<Note>, List<Note>>) caTransformer);
        }

        // pageNumber > 1 is the third argument, so page 1 passes false even when appending.
        loadData(source.toObservable(), append, pageNumber > 1);
    }

    public void onLoadComplete() throws Exception {
        if (isViewAttached()) {
            getView().loadNotes(true);
        }
    }

    /**
     * Unlike onLoadComplete, this also hides the loading indicator before reloading.
     */
    public void onRefreshComplete() throws Exception {
        if (isViewAttached()) {
            getView().hideLoading();
            getView().loadNotes(true);
        }
    }

    public void onLoadError(Throwable e) throws Exception {
        if (isViewAttached()) {
            getView().hideLoading();
            getView().showError(e, true);
        }
    }
}
