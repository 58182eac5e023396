/*
 * Comments presenter for group tasks, addressed either by an integer task id or by a uuid. Each
 * load records "<id>@<groupId>" as the target key and then passes the task-comment fetch to
 * loadMentions. Each post builds a CommentDTO from the text and mentions and sends it either as a
 * top-level comment or as a reply to replyTo.
 */
package app.comments.task;

import com.dalvivel.android.data.api.DalvivelApiService;
import com.dalvivel.android.data.api.dto.CommentDTO;
import com.dalvivel.android.model.Comment;

import app.comments.CommentsPresenter;

import io.reactivex.Single;

public class TaskCommentsPresenter extends CommentsPresenter {

    /**
     * Stays "@" until the first load; loadMentions reads it through getTargetKey.
     */
    public String targetKey = "@";

    public TaskCommentsPresenter(final DalvivelApiService api) {
        super(api);
    }

    @Override
    public void loadComments(boolean pullToRefresh, int groupId, int taskId) {
        // Task 9 in group 1 gives the key "9@1"; it is set first because loadMentions reads it.
        targetKey = taskId + "@" + groupId;
        loadMentions(api.getGroupTaskComments(groupId, taskId), pullToRefresh);
    }

    @Override
    public String getTargetKey() {
        return targetKey;
    }

    @Override
    public void loadComments(boolean pullToRefresh, int groupId, String uuid) {
        targetKey = uuid + "@" + groupId;
        loadMentions(api.getGroupTaskComments(groupId, uuid), pullToRefresh);
    }

    @Override
    public void postComment(int groupId,
                                  int taskId,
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
            add = api.addGroupTaskComment(groupId, taskId, newComment);
        } else {
            add = api.addGroupTaskComment(groupId, taskId, replyTo.getId(), newComment);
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
        // Same choice as the integer overload, with the uuid identifying the task.
        if (replyTo == null) {
            add = api.addGroupTaskComment(groupId, uuid, newComment);
        } else {
            add = api.addGroupTaskComment(groupId, uuid, replyTo.getId(), newComment);
        }
        submitComment(add);
    }
}
