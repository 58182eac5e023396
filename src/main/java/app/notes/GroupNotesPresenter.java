/*
 * Loads one page of a group's dashboard notes into the notes view, mapping each item to a Note and
 * locking pagination once the server reports no more pages.
 */
package app.notes;

import com.dalvivel.android.data.api.DalvivelApiService;
import com.dalvivel.android.data.api.dto.Page;
import com.dalvivel.android.model.Note;

import app.notes.view.NotesPresenter;
import app.notes.view.NotesView;

import io.reactivex.Observable;

import java.util.List;

public class GroupNotesPresenter extends NotesPresenter {

    public GroupNotesPresenter(DalvivelApiService api) {
        super(api);
    }

    @Override
    public void loadNotes(boolean pullToRefresh, int groupId, int page) {
        Observable<List<Note>> request = api
                .getGroupDashboards(groupId, page)
                .doOnNext(p -> {
                    if (isViewAttached()) {
                        getView().setPaginationLocked(!p.hasMore());
                    }
                })
                .flatMapIterable(Page::getItems)
                .map(Note::new)
                .toList()
                .toObservable();
        // No subscription transformer is applied here. The third argument is true only for pages
        // after the first.
        loadData(request, pullToRefresh, page > 1);
    }
}
