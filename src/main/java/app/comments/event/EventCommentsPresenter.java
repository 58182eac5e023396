/*
 * Comments presenter for group events, addressed either by an integer event id or by a uuid. Each
 * load records "<id>@<groupId>" as the target key and then passes the event-comment fetch to
 * loadMentions. Each post builds a CommentDTO from the text and mentions and sends it either as a
 * top-level comment or as a reply to replyTo.
 */
package app.comments.event;

import com.dalvivel.android.data.api.DalvivelApiService;
import com.dalvivel.android.data.api.dto.CommentDTO;
import com.dalvivel.android.model.Comment;

import app.comments.CommentsPresenter;

import io.reactivex.Single;

public class EventCommentsPresenter extends CommentsPresenter {

    /**
     * Stays "@" until the first load; loadMentions reads it through getTargetKey.
     */
    public String targetKey = "@";

    public EventCommentsPresenter(final DalvivelApiService api) {
        super(api);
    }

    @Override
    public void loadComments(boolean pullToRefresh, int groupId, int eventId) {
        // For event 7 in group 3 the key becomes "7@3"; it is set first because loadMentions reads
        // it.
        targetKey = eventId + "@" + groupId;
        loadMentions(api.getGroupEventComments(groupId, eventId), pullToRefresh);
    }

    @Override
    public String getTargetKey() {
        return targetKey;
    }

    @Override
    public void loadComments(boolean pullToRefresh, int groupId, String uuid) {
        targetKey = uuid + "@" + groupId;
        loadMentions(api.getGroupEventComments(groupId, uuid), pullToRefresh);
    }

    @Override
    public void postComment(int groupId,
                                  int targetId,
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
            add = api.addGroupEventComment(groupId, targetId, newComment);
        } else {
            add = api.addGroupEventComment(groupId, targetId, replyTo.getId(), newComment);
        }
        submitComment(add);
    }

    @Override
    public void postComment(int groupId, String targetName, String input, Comment replyTo,
                            String mentions) {
        CommentDTO newComment = new CommentDTO.Builder()
                .comment(input)
                .mentions(mentions)
                .build();
        Single<CommentDTO> add;
        if (replyTo == null) {
            // Same choice as the integer overload, with the uuid identifying the event.
            add = api.addGroupEventComment(groupId, targetName, newComment);
        } else {
            add = api.addGroupEventComment(groupId, targetName, replyTo.getId(), newComment);
        }
        submitComment(add);
    }
}
