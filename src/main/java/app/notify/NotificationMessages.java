/*
 * Maps notification template keys, taken from a notification's display name, to an activity icon
 * drawable and to a localized message, and fills in the message's placeholders. The constructor
 * fills both public maps; formatMessage then looks up the message by exact key and substitutes
 * names from the notification. The maps cover different key sets: every icon key also has a
 * message, but only messageTemplates holds the ".notify" variants and keys such as
 * "update.organisation.disable" or "update.user.profile", so a caller reading activityIcons must
 * handle a null result.
 */
package app.notify;

import android.content.Context;

import com.dalvivel.android.model.Notification;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;

import uk.nihe.mobile.R;

/**
 * Each instance builds its own maps in the constructor, so callers that keep one instance avoid
 * rebuilding them.
 */
public class NotificationMessages {
    
    /**
     * Map between template string and drawable ID.
     */
    public Map<String, Integer> activityIcons = new HashMap<>();
    
    /**
     * Map between template string and message.
     */
    public Map<String, Integer> messageTemplates = new HashMap<>();
    
    /**
     * Keys are the exact display-name strings that lookups compare against; HashMap.put replaces
     * an earlier value for the same key, so if a key is ever listed twice the later line wins.
     */
    public NotificationMessages() {
        // Organisation keys: only creation and enabling have icons.
        activityIcons.put("update.organisation.create", R.drawable.ic_activity_organisation_add);
        activityIcons.put("update.organisation.enabled", R.drawable.ic_activity_organisation_edit);
        // Space-level changes and the trash delete share the group icons: removal uses the remove
        // icon, while restore, move and rename share the edit icon.
        activityIcons.put("update.trash.delete", R.drawable.ic_activity_group_remove);
        activityIcons.put("update.space.remove", R.drawable.ic_activity_group_remove);
        activityIcons.put("update.space.restore", R.drawable.ic_activity_group_edit);
        activityIcons.put("update.space.move", R.drawable.ic_activity_group_edit);
        activityIcons.put("update.space.rename", R.drawable.ic_activity_group_edit);
        activityIcons.put("update.space.create", R.drawable.ic_activity_group_add);
        // Joining a space is shown with the member-add icon rather than a group icon.
        activityIcons.put("update.space.join", R.drawable.ic_activity_member_add);
        // Comments and annotations share one add and one remove icon.
        activityIcons.put("update.comment.reply", R.drawable.ic_activity_comment_add);
        activityIcons.put("update.comment.create", R.drawable.ic_activity_comment_add);
        activityIcons.put("update.annotate.create", R.drawable.ic_activity_comment_add);
        activityIcons.put("update.comment.delete", R.drawable.ic_activity_comment_remove);
        activityIcons.put("update.annotate.delete", R.drawable.ic_activity_comment_remove);
        // Page keys use the note icons; moving a page to the trash (trash.page.create) uses the
        // remove icon, while a restore attempt uses edit.
        activityIcons.put("update.space.trash.page.create", R.drawable.ic_activity_note_remove);
        activityIcons.put("update.page.update", R.drawable.ic_activity_note_edit);
        activityIcons.put("update.page.restore", R.drawable.ic_activity_note_edit);
        activityIcons.put("update.page.renameandupdate", R.drawable.ic_activity_note_edit);
        activityIcons.put("update.page.create", R.drawable.ic_activity_note_add);
        activityIcons.put("update.space.trash.page.attemptRestore", R.drawable.ic_activity_note_edit);
        activityIcons.put("update.space.trash.page.delete", R.drawable.ic_activity_note_remove);
        // File keys: trash entries use remove, updates and both approval outcomes use edit, new
        // uploads and copies use add, and a new folder has its own folder icon.
        activityIcons.put("update.space.trash.filerecord.create", R.drawable.ic_activity_file_remove);
        activityIcons.put("update.filestore.update", R.drawable.ic_activity_file_edit);
        activityIcons.put("update.attachment.update", R.drawable.ic_activity_file_edit);
        activityIcons.put("update.filestore.folder", R.drawable.ic_activity_folder_add);
        // Approval accept and reject share the file edit icon, so the icon alone does not tell
        // them apart.
        activityIcons.put("update.filestore.approval.reject", R.drawable.ic_activity_file_edit);
        activityIcons.put("update.filestore.approval.accept", R.drawable.ic_activity_file_edit);
        activityIcons.put("update.space.trash.filerecord.delete", R.drawable.ic_activity_file_remove);
        // Attachments reuse the file icons rather than having their own.
        activityIcons.put("update.attachment.create", R.drawable.ic_activity_file_add);
        activityIcons.put("update.filestore.create", R.drawable.ic_activity_file_add);
        activityIcons.put("update.filestore.copy", R.drawable.ic_activity_file_add);
        // Event keys: the assign variants reuse the plain update and create icons.
        activityIcons.put("update.event.updateandassign", R.drawable.ic_activity_events_edit);
        activityIcons.put("update.event.update", R.drawable.ic_activity_events_edit);
        activityIcons.put("update.event.createandassign", R.drawable.ic_activity_events_add);
        activityIcons.put("update.event.create", R.drawable.ic_activity_events_add);
        activityIcons.put("update.space.trash.event.create", R.drawable.ic_activity_events_remove);
        activityIcons.put("update.space.trash.event.attemptRestore", R.drawable.ic_activity_events_edit);
        activityIcons.put("update.space.trash.event.delete", R.drawable.ic_activity_events_remove);
        // A discussion reply uses the comment-add icon, not a discussion icon.
        activityIcons.put("update.discussion.createreply", R.drawable.ic_activity_comment_add);
        activityIcons.put("update.discussion.create", R.drawable.ic_activity_discussion_add);
        activityIcons.put("update.space.trash.discussion.create", R.drawable.ic_activity_discussion_remove);
        activityIcons.put("update.space.trash.discussion.attemptRestore", R.drawable.ic_activity_discussion_edit);
        activityIcons.put("update.space.trash.discussion.delete", R.drawable.ic_activity_discussion_remove);
        // Task keys: completing and reopening count as edits.
        activityIcons.put("update.task.createandassign", R.drawable.ic_activity_task_add);
        activityIcons.put("update.task.create", R.drawable.ic_activity_task_add);
        activityIcons.put("update.task.complete", R.drawable.ic_activity_task_edit);
        activityIcons.put("update.task.reopen", R.drawable.ic_activity_task_edit);
        activityIcons.put("update.task.updateandassign", R.drawable.ic_activity_task_edit);
        activityIcons.put("update.task.update", R.drawable.ic_activity_task_edit);
        activityIcons.put("update.space.trash.task.attemptRestore", R.drawable.ic_activity_task_edit);
        activityIcons.put("update.space.trash.task.delete", R.drawable.ic_activity_task_remove);
        activityIcons.put("update.space.trash.task.create", R.drawable.ic_activity_task_remove);

        // Each value here is a string resource that formatMessage reads as a template for the
        // matching key.
        messageTemplates.put("update.organisation.create", R.string.update_organisation_create);
        messageTemplates.put("update.organisation.disable", R.string.update_organisation_disable);
        messageTemplates.put("update.organisation.enabled", R.string.update_organisation_enabled);
        // User, privacy, joining and following keys have messages but no icons.
        messageTemplates.put("update.user.private", R.string.update_user_private);
        messageTemplates.put("update.user.profile", R.string.update_user_profile);
        messageTemplates.put("update.organisation.private", R.string.update_organisation_private);
        messageTemplates.put("update.organisation.join", R.string.update_organisation_join);
        messageTemplates.put("update.space.private", R.string.update_space_private);
        messageTemplates.put("update.following.start", R.string.update_following_start);
        messageTemplates.put("update.following.stop", R.string.update_following_stop);
        // discussion.update has a message but no icon entry.
        messageTemplates.put("update.discussion.create", R.string.update_discussion_create);
        messageTemplates.put("update.discussion.update", R.string.update_discussion_update);
        messageTemplates.put("update.discussion.createreply", R.string.update_discussion_createreply);
        messageTemplates.put("update.space.create", R.string.update_space_create);
        messageTemplates.put("update.space.join", R.string.update_space_join);
        // trash.remove and trash.restore have messages only; of the trash keys just trash.delete
        // also has an icon.
        messageTemplates.put("update.trash.remove", R.string.update_trash_remove);
        messageTemplates.put("update.trash.restore", R.string.update_trash_restore);
        messageTemplates.put("update.trash.delete", R.string.update_trash_delete);
        messageTemplates.put("update.filestore.create", R.string.update_filestore_create);
        messageTemplates.put("update.filestore.update", R.string.update_filestore_update);
        messageTemplates.put("update.filestore.folder", R.string.update_filestore_folder);
        // filestore.rename and filestore.move have no icon entry.
        messageTemplates.put("update.filestore.rename", R.string.update_filestore_rename);
        messageTemplates.put("update.filestore.move", R.string.update_filestore_move);
        messageTemplates.put("update.filestore.copy", R.string.update_filestore_copy);
        messageTemplates.put("update.filestore.approval.accept", R.string.update_filestore_approval_accept);
        messageTemplates.put("update.filestore.approval.reject", R.string.update_filestore_approval_reject);
        // Event and task keys pair each plain create or update with an "andassign" variant that
        // has its own message.
        messageTemplates.put("update.event.create", R.string.update_event_create);
        messageTemplates.put("update.event.createandassign", R.string.update_event_createandassign);
        messageTemplates.put("update.event.update", R.string.update_event_update);
        messageTemplates.put("update.event.updateandassign", R.string.update_event_updateandassign);
        messageTemplates.put("update.task.create", R.string.update_task_create);
        messageTemplates.put("update.task.createandassign", R.string.update_task_createandassign);
        messageTemplates.put("update.task.update", R.string.update_task_update);
        messageTemplates.put("update.task.updateandassign", R.string.update_task_updateandassign);
        messageTemplates.put("update.task.complete", R.string.update_task_complete);
        messageTemplates.put("update.task.reopen", R.string.update_task_reopen);
        messageTemplates.put("update.attachment.create", R.string.update_attachment_create);
        messageTemplates.put("update.attachment.update", R.string.update_attachment_update);
        messageTemplates.put("update.page.create", R.string.update_page_create);
        messageTemplates.put("update.page.update", R.string.update_page_update);
        messageTemplates.put("update.page.restore", R.string.update_page_restore);
        messageTemplates.put("update.page.renameandupdate", R.string.update_page_renameandupdate);
        // Annotation keys have their own messages but share the comment icons.
        messageTemplates.put("update.comment.create", R.string.update_comment_create);
        messageTemplates.put("update.comment.delete", R.string.update_comment_delete);
        messageTemplates.put("update.comment.reply", R.string.update_comment_reply);
        messageTemplates.put("update.annotate.create", R.string.update_annotate_create);
        messageTemplates.put("update.annotate.delete", R.string.update_annotate_delete);
        // The space.trash keys come in create, attemptRestore and delete triples per item type;
        // filerecord.attemptRestore is the only one of these without an icon.
        messageTemplates.put("update.space.trash.filerecord.create", R.string.update_space_trash_filerecord_create);
        messageTemplates.put("update.space.trash.filerecord.attemptRestore", R.string.update_space_trash_filerecord_attemptRestore);
        messageTemplates.put("update.space.trash.filerecord.delete", R.string.update_space_trash_filerecord_delete);
        messageTemplates.put("update.space.trash.page.create", R.string.update_space_trash_page_create);
        messageTemplates.put("update.space.trash.page.attemptRestore", R.string.update_space_trash_page_attemptRestore);
        messageTemplates.put("update.space.trash.page.delete", R.string.update_space_trash_page_delete);
        messageTemplates.put("update.space.trash.discussion.create", R.string.update_space_trash_discussion_create);
        messageTemplates.put("update.space.trash.discussion.attemptRestore", R.string.update_space_trash_discussion_attemptRestore);
        messageTemplates.put("update.space.trash.discussion.delete", R.string.update_space_trash_discussion_delete);
        messageTemplates.put("update.space.trash.event.create", R.string.update_space_trash_event_create);
        messageTemplates.put("update.space.trash.event.attemptRestore", R.string.update_space_trash_event_attemptRestore);
        messageTemplates.put("update.space.trash.event.delete", R.string.update_space_trash_event_delete);
        messageTemplates.put("update.space.trash.task.create", R.string.update_space_trash_task_create);
        messageTemplates.put("update.space.trash.task.attemptRestore", R.string.update_space_trash_task_attemptRestore);
        messageTemplates.put("update.space.trash.task.delete", R.string.update_space_trash_task_delete);
        // Space rename, move, remove and restore each have a message and a group icon.
        messageTemplates.put("update.space.rename", R.string.update_space_rename);
        messageTemplates.put("update.space.move", R.string.update_space_move);
        messageTemplates.put("update.space.remove", R.string.update_space_remove);
        messageTemplates.put("update.space.restore", R.string.update_space_restore);
        // The ".notify" keys are separate entries: formatMessage adds or strips no suffix, so
        // these are used only when a notification's display name already ends in ".notify", and
        // none of them has an icon.
        messageTemplates.put("update.attachment.create.notify", R.string.update_attachment_create_notify);
        messageTemplates.put("update.attachment.update.notify", R.string.update_attachment_update_notify);
        messageTemplates.put("update.discussion.createreply.notify", R.string.update_discussion_createreply_notify);
        messageTemplates.put("update.event.update.notify", R.string.update_event_update_notify);
        messageTemplates.put("update.event.updateandassign.notify", R.string.update_event_updateandassign_notify);
        messageTemplates.put("update.filestore.update.notify", R.string.update_filestore_update_notify);
        messageTemplates.put("update.filestore.folder.notify", R.string.update_filestore_folder_notify);
        messageTemplates.put("update.filestore.create.notify", R.string.update_filestore_create_notify);
        messageTemplates.put("update.page.update.notify", R.string.update_page_update_notify);
        messageTemplates.put("update.page.renameandupdate.notify", R.string.update_page_renameandupdate_notify);
        messageTemplates.put("update.space.trash.discussion.create.notify", R.string.update_space_trash_discussion_create_notify);
        messageTemplates.put("update.space.trash.event.create.notify", R.string.update_space_trash_event_create_notify);
        messageTemplates.put("update.space.trash.filerecord.create.notify", R.string.update_space_trash_filerecord_create_notify);
        messageTemplates.put("update.space.trash.page.create.notify", R.string.update_space_trash_page_create_notify);
        messageTemplates.put("update.space.trash.task.create.notify", R.string.update_space_trash_task_create_notify);
        messageTemplates.put("update.space.trash.discussion.attemptRestore.notify", R.string.update_space_trash_discussion_attemptRestore_notify);
        messageTemplates.put("update.space.trash.event.attemptRestore.notify", R.string.update_space_trash_event_attemptRestore_notify);
        messageTemplates.put("update.space.trash.filerecord.attemptRestore.notify", R.string.update_space_trash_filerecord_attemptRestore_notify);
        messageTemplates.put("update.space.trash.page.attemptRestore.notify", R.string.update_space_trash_page_attemptRestore_notify);
        messageTemplates.put("update.space.trash.task.attemptRestore.notify", R.string.update_space_trash_task_attemptRestore_notify);
        messageTemplates.put("update.task.complete.notify", R.string.update_task_complete_notify);
        messageTemplates.put("update.task.reopen.notify", R.string.update_task_reopen_notify);
        messageTemplates.put("update.task.update.notify", R.string.update_task_update_notify);
        messageTemplates.put("update.task.updateandassign.notify", R.string.update_task_updateandassign_notify);
        messageTemplates.put("update.comment.create.notify", R.string.update_comment_create_notify);
        messageTemplates.put("update.comment.reply.notify", R.string.update_comment_reply_notify);
    }

    /**
     * Format a message with the given arguments. The message format is a template with numerical
     * arguments inserted to form the final result. If the template has no corresponding message
     * then null is returned.
     *
     * @param context the relevant context.
     * @return a notification message.
     */
    public String formatMessage(Context context, Notification notification) {
        // The display name is the lookup key; a null or unknown name finds no template, since no
        // null key is ever stored.
        String displayName = notification.getDisplayName();
        Integer templateId = messageTemplates.get(displayName);
        // Null means there is no message for this key; callers must handle it.
        if (templateId == null) {
            return null;
        } else {
            // getString resolves the template for the context's current configuration; each
            // replaceAll below then works on the previous result, with the braces escaped because
            // they are regex metacharacters.
            String template = context.getResources().getString(templateId);
            // quoteReplacement stops $ and \ in a name from being read as group references, so a
            // name like "A$1" is inserted as is instead of throwing; a null name makes
            // quoteReplacement throw. {4} and {5} are dropped together with the space before them,
            // so "{0} saved {4}" becomes "S saved", while a {4} with no leading space stays.
            // "\{1\}" needs the closing brace, so it never touches "{10}"; {10} to {14} become
            // fixed English nouns. Example: "{0} created {3} in {2}" with S, C and G gives "S
            // created C in G".
            return template
                    .replaceAll("\\{0\\}", Matcher.quoteReplacement(notification.getSourceName()))
                    .replaceAll("\\{1\\}", Matcher.quoteReplacement(notification.getAccountName()))
                    .replaceAll("\\{2\\}", Matcher.quoteReplacement(notification.getGroupName()))
                    .replaceAll("\\{3\\}", Matcher.quoteReplacement(notification.getComponentName()))
                    .replaceAll(" \\{4\\}", "")
                    .replaceAll(" \\{5\\}", "")
                    .replaceAll("\\{10\\}", "event")
                    .replaceAll("\\{11\\}", "task")
                    .replaceAll("\\{12\\}", "file")
                    .replaceAll("\\{13\\}", "note")
                    .replaceAll("\\{14\\}", "group");
        }
    }
}
