/*
 * Comments presenter for group notes, addressed either by an integer note id or by a uuid. Each
 * load records "<id>@<groupId>" as the target key and then passes the note-comment fetch to
 * loadMentions. Each post builds a CommentDTO from the text and mentions and sends it either as a
 * top-level comment or as a reply to replyTo.
 */
package app.comments.note;

import com.dalvivel.android.data.api.DalvivelApiService;
import com.dalvivel.android.data.api.dto.CommentDTO;
import com.dalvivel.android.model.Comment;

import app.comments.CommentsPresenter;

import io.reactivex.Single;

public class NoteCommentsPresenter extends CommentsPresenter {

    /**
     * Stays "@" until the first load; loadMentions reads it through getTargetKey.
     */
    public String targetKey = "@";

    public NoteCommentsPresenter(final DalvivelApiService api) {
        super(api);
    }

    @Override
    public void loadComments(boolean pullToRefresh, int groupId, int noteId) {
        // Note 5 in group 2 gives the key "5@2"; it is set first because loadMentions reads it.
        targetKey = noteId + "@" + groupId;
        loadMentions(api.getGroupNoteComments(groupId, noteId), pullToRefresh);
    }

    @Override
    public String getTargetKey() {
        return targetKey;
    }

    @Override
    public void loadComments(boolean pullToRefresh, int groupId, String uuid) {
        targetKey = uuid + "@" + groupId;
        loadMentions(api.getGroupNoteComments(groupId, uuid), pullToRefresh);
    }

    @Override
    public void postComment(int groupId,
                                  int noteId,
                                  String input,
                                  Comment replyTo,
                                  String mentions) {
        CommentDTO newComment = new CommentDTO.Builder()
                .comment(input)
                .mentions(mentions)
                .build();
        Single<CommentDTO> add;
        // A null replyTo posts a top-level comment; otherwise the call also carries replyTo's id.
        if (replyTo == null) {
            add = api.addGroupNoteComment(groupId, noteId, newComment);
        } else {
            add = api.addGroupNoteComment(groupId, noteId, replyTo.getId(), newComment);
        }
        submitComment(add);
    }

    @Override
    public void postComment(int groupId, String uuid, String input, Comment replyTo,
                            String mentions) {
        CommentDTO newComment = new CommentDTO.Builder()
                .comment(input)
                .mentions(mentions)
                .build();
        Single<CommentDTO> add;
        // Same choice as the integer overload, with the uuid identifying the note.
        if (replyTo == null) {
            add = api.addGroupNoteComment(groupId, uuid, newComment);
        } else {
            add = api.addGroupNoteComment(groupId, uuid, replyTo.getId(), newComment);
        }
        submitComment(add);
    }
}
