/*
 * Presenter for a single note that also offers static helpers. Two of them replace null view and
 * edit content with empty strings in place and return the same DTO. One writes a note to the local
 * Realm store only when a query made with the note's id returns a result. One announces a note on
 * the default EventBus.
 */
package app.note.api;

import com.dalvivel.android.data.api.DalvivelApiService;
import com.dalvivel.android.data.api.dto.NoteDTO;
import com.dalvivel.android.model.Note;

import app.loading.event.NoteEvent;
import app.model.realm.Realm;
import app.mvp.presenter.BasePresenter;

import io.realm.RealmQuery;

import org.greenrobot.eventbus.EventBus;

public class NoteRepository extends BasePresenter<NoteApi, Note> {
    public NoteRepository(DalvivelApiService api) {
        super(api);
    }

    public static NoteDTO fillEmptyContentOnLoad(NoteDTO dto) throws Exception {
        if (dto.getViewContent() == null) {
            dto.setViewContent("");
        }
        if (dto.getEditContent() == null) {
            dto.setEditContent("");
        }
        return dto;
    }

    public static NoteDTO fillEmptyContent(NoteDTO dto) throws Exception {
        if (dto.getViewContent() == null) {
            dto.setViewContent("");
        }
        if (dto.getEditContent() == null) {
            dto.setEditContent("");
        }
        return dto;
    }

    /**
     * Brings the offline copy of a saved note up to date; a note without one stays online only.
     */
    public static void storeNote(Note note) {
        Realm realm = b.w.u.b();
        // The transaction runs only when the query result is non-null; otherwise nothing is
        // written.
        if (new RealmQuery<>(realm, Note.class).a("id", note.getId()).b() != null) {
            realm.a(transaction -> transaction.b(note));
        }
    }

    public static void postNoteEvent(Note note) throws Exception {
        EventBus.getDefault().post(new NoteEvent(note));
    }
}
