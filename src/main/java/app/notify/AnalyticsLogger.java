/*
 * Sends Firebase Analytics events about the app's content and about login, logout and the
 * signed-in user. The four *Params helpers turn a file, note, task or discussion into a Bundle
 * with item id, content type, group id and account id, and the matching log*Event methods send
 * that Bundle under a caller-chosen event name. Every content logger wraps its work in a catch-all
 * try block, so an analytics failure, including one caused by a null item, is only logged and
 * never reaches the caller; setUserId, logLogout and logLogin have no such guard.
 */
package app.notify;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.dalvivel.android.DalvivelApplication;
import com.dalvivel.android.model.ActivityEntry;
import com.dalvivel.android.model.Discussion;
import com.dalvivel.android.model.Event;
import com.dalvivel.android.model.File;
import com.dalvivel.android.model.Note;
import com.dalvivel.android.model.Notification;
import com.dalvivel.android.model.Task;
import com.dalvivel.android.model.User;
import com.google.firebase.analytics.FirebaseAnalytics;

public final class AnalyticsLogger {
    
    /**
     * A null user returns early, so whatever user id was set before stays in place; otherwise the
     * id is sent as a string via String.valueOf.
     */
    public static void setUserId(Context context, User user) {
        if (user == null) {
            return;
        }
        FirebaseAnalytics analytics = DalvivelApplication.getFirebaseAnalytics(context);
        analytics.setUserId(String.valueOf(user.getId()));
    }
    
    /**
     * Sends a custom "logout" event with no parameters; it is not wrapped in a try block, so
     * exceptions reach the caller.
     */
    public static void logLogout(Context context) {
        DalvivelApplication.getFirebaseAnalytics(context)
                .logEvent("logout", null);
    }
    
    /**
     * The Bundle is built inside the try, so a null file or a failing getter is caught and logged
     * along with any analytics error.
     */
    public static void logFileEvent(Context context, File file, String event) {
        try {
            DalvivelApplication.getFirebaseAnalytics(context).logEvent(event,
                    fileParams(file));
        } catch (Exception e) {
            Log.e("f.c.a.r.f", "Failed to log event", e);
        }
    }

    public static void logNoteEvent(Context context, Note note, String event) {
        try {
            DalvivelApplication.getFirebaseAnalytics(context).logEvent(event,
                    noteParams(note));
        } catch (Exception e) {
            Log.e("f.c.a.r.f", "Failed to log event", e);
        }
    }

    public static void logTaskEvent(Context context, Task task, String event) {
        try {
            DalvivelApplication.getFirebaseAnalytics(context).logEvent(event,
                    taskParams(task));
        } catch (Exception e) {
            Log.e("f.c.a.r.f", "Failed to log event", e);
        }
    }


    public static void logDiscussionEvent(Context context, Discussion discussion, String event) {
        try {
            DalvivelApplication.getFirebaseAnalytics(context).logEvent(event,
                    discussionParams(discussion));
        } catch (Exception e) {
            Log.e("f.c.a.r.f", "Failed to log event", e);
        }
    }

    /**
     * Builds its Bundle inline and, unlike the four helpers, sends no account_id.
     */
    public static void logEventEvent(Context context, Event entry, String event) {
        try {
            FirebaseAnalytics analytics = DalvivelApplication
                    .getFirebaseAnalytics(context);
            Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.ITEM_ID,
                    String.valueOf(entry.getId()));
            params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "event");
            params.putString(FirebaseAnalytics.Param.GROUP_ID,
                    String.valueOf(entry.getGroupId()));
            analytics.logEvent(event, params);
        } catch (Exception e) {
            Log.e("f.c.a.r.f", "Failed to log event", e);
        }
    }

    /**
     * The group number itself is the item id; no group id is added.
     */
    public static void logChatEvent(Context context, String groupNumber, String event) {
        try {
            FirebaseAnalytics analytics = DalvivelApplication
                    .getFirebaseAnalytics(context);
            Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.ITEM_ID,
                    groupNumber);
            params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "chat");
            analytics.logEvent(event, params);
        } catch (Exception e) {
            Log.e("f.c.a.r.f", "Failed to log event", e);
        }
    }
    
    /**
     * Uses the standard VIEW_ITEM event with the notification id as item id and no group or
     * account.
     */
    public static void logNotificationView(Context context, Notification notification) {
        try {
            Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.ITEM_ID,
                    String.valueOf(notification.getId()));
            params.putString(FirebaseAnalytics.Param.CONTENT_TYPE,
                    "notification");
            DalvivelApplication.getFirebaseAnalytics(context).logEvent(
                    FirebaseAnalytics.Event.VIEW_ITEM, params);
        } catch (Exception e) {
            Log.e("f.c.a.r.f", "Failed to log event", e);
        }
    }
    
    /**
     * Same shape as logNotificationView, tagged with its own content type literal.
     */
    public static void logActivityView(Context context, ActivityEntry entry) {
        try {
            Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.ITEM_ID,
                    String.valueOf(entry.getId()));
            params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "activtiy");
            DalvivelApplication.getFirebaseAnalytics(context).logEvent(
                    FirebaseAnalytics.Event.VIEW_ITEM, params);
        } catch (Exception e) {
            Log.e("f.c.a.r.f", "Failed to log event", e);
        }
    }
    
    /**
     * Sends the standard LOGIN event without parameters and, like logLogout, outside any try
     * block.
     */
    public static void logLogin(Context context) {
        DalvivelApplication.getFirebaseAnalytics(context)
                .logEvent(FirebaseAnalytics.Event.LOGIN, null);
    }
    
    public static Bundle fileParams(File file) {
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_ID,
                String.valueOf(file.getId()));
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE,
                "@folder".equals(file.getContentType()) ? "folder" : "file");
        params.putString(FirebaseAnalytics.Param.GROUP_ID,
                String.valueOf(file.getGroupId()));
        params.putString("account_id",
                String.valueOf(file.getAccountId()));
        return params;
    }

    /**
     * Takes flat ids from the note itself, as fileParams does, with a fixed "note" content type.
     */
    public static Bundle noteParams(Note note) {
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_ID,
                String.valueOf(note.getId()));
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "note");
        params.putString(FirebaseAnalytics.Param.GROUP_ID,
                String.valueOf(note.getGroupId()));
        params.putString("account_id",
                String.valueOf(note.getAccountId()));
        return params;
    }

    /**
     * Unlike fileParams and noteParams, group and account ids come through the nested group and
     * its account, so a task without a group throws here; through logTaskEvent that is caught and
     * the event is dropped.
     */
    public static Bundle taskParams(Task task) {
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_ID,
                String.valueOf(task.getId()));
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "task");
        params.putString(FirebaseAnalytics.Param.GROUP_ID,
                String.valueOf(task.getGroup().getId()));
        params.putString("account_id",
                String.valueOf(task.getGroup().getAccount().getId()));
        return params;
    }

    /**
     * Takes group and account ids through the nested group like taskParams; a missing group or
     * account makes it throw before any event is sent.
     */
    public static Bundle discussionParams(Discussion discussion) {
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_ID,
                String.valueOf(discussion.getId()));
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "discussion");
        params.putString(FirebaseAnalytics.Param.GROUP_ID,
                String.valueOf(discussion.getGroup().getId()));
        params.putString("account_id",
                String.valueOf(discussion.getGroup().getAccount().getId()));
        return params;
    }
}
