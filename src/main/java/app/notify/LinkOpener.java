package app.notify;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.network.Hosts;

import java.util.List;

/**
 * Opens a link. A link into the web app's notes, files, tasks, events or discussions (".../notes/17?group=42",
 * ".../files/report", ...) opens the screen that shows it, which reads the id or name and the group
 * from the link; any other link goes to whichever app views it (a browser).
 */
public final class LinkOpener {

    private LinkOpener() {
    }

    /**
     * @return true when a screen was started for the link, false when nothing can open it.
     */
    public static boolean open(Context context, Uri uri) {
        if (uri == null) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        String screen = screenFor(uri);
        if (screen != null) {
            intent.setClassName(context, screen);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /** The app's screen for a web-app or host-less link, or null for a link the app does not show itself. */
    static String screenFor(Uri uri) {
        String webHost = Uri.parse(Hosts.url("https://app.workspace.example/")).getHost();
        List<String> segments = uri.getPathSegments();
        if ((uri.getHost() != null && !webHost.equalsIgnoreCase(uri.getHost())) || segments.size() < 2) {
            return null;
        }
        switch (segments.get(segments.size() - 2)) {
            case "notes":
                return "com.dalvivel.android.component.notes.details.NoteDetailsActivity";
            case "files":
                return "com.dalvivel.android.component.files.details.FileDetailsActivity";
            case "tasks":
                return "com.dalvivel.android.component.tasks.details.TaskDetailsActivity";
            case "events":
                return "com.dalvivel.android.component.events.details.EventDetailsActivity";
            case "discussions":
                return "com.dalvivel.android.component.discussions.details.DiscussionDetailsActivity";
            default:
                return null;
        }
    }
}
