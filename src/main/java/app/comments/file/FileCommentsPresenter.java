/*
 * Comments presenter for group files addressed by an integer file id. Loading records
 * "<fileId>@<groupId>" as the target key and fetches file comments through loadMentions. Posting
 * sends either a top-level comment or a reply. Both uuid overloads throw
 * UnsupportedOperationException, and the loader does so only after updating the target key.
 */
package app.comments.file;

import com.dalvivel.android.data.api.DalvivelApiService;
import com.dalvivel.android.data.api.dto.CommentDTO;
import com.dalvivel.android.model.Comment;

import app.comments.CommentsPresenter;

import io.reactivex.Single;

public class FileCommentsPresenter extends CommentsPresenter {

    public String targetKey = "@";

    public FileCommentsPresenter(final DalvivelApiService api) {
        super(api);
    }

    @Override
    public void loadComments(boolean pullToRefresh, int groupId, int fileId) {
        // File 12 in group 4 gives the key "12@4", set before loadMentions reads it.
        targetKey = fileId + "@" + groupId;
        loadMentions(api.getGroupFileComments(groupId, fileId), pullToRefresh);
    }

    @Override
    public String getTargetKey() {
        return targetKey;
    }

    @Override
    public void loadComments(boolean pullToRefresh, int groupId, String uuid) {
        targetKey = uuid + "@" + groupId;
        throw new UnsupportedOperationException();
    }

    @Override
    public void postComment(int groupId,
                                  int mediaId,
                                  String input,
                                  Comment replyTo,
                                  String mentions) {
        CommentDTO newComment = new CommentDTO.Builder()
                .comment(input)
                .mentions(mentions)
                .build();
        Single<CommentDTO> add = null;
        // A null replyTo posts a top-level comment; otherwise the call also carries replyTo's id.
        if (replyTo == null) {
            add = api.addGroupFileComment(groupId, mediaId, newComment);
        } else {
            add = api.addGroupFileComment(groupId, mediaId, replyTo.getId(), newComment);
        }
        submitComment(add);
    }

    @Override
    public void postComment(int groupId, String uuid, String collect, Comment replyTo,
                            String mentions) {
        throw new UnsupportedOperationException();
    }
}
