/*
 * Starts authenticated file downloads through the system DownloadManager and opens local files in
 * another app. downloadFile records the file in pendingFile before enqueueing; openFile later uses
 * that record to show an in-app fallback when no installed app can view the file, so the fallback
 * exists only after a download was started on this presenter. Downloads land in the public
 * Downloads directory under a sanitized friendly name.
 */
package app.file.download;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import app.notify.AnalyticsLogger;

import b.w.u;

import com.dalvivel.android.data.api.DalvivelApiService;
import com.dalvivel.android.model.File;
import com.dalvivel.android.model.Group;

import java.util.Locale;

public class FilePresenter extends com.hannesdorfmann.mosby3.mvp.MvpBasePresenter<FileView> {
    public File pendingFile;
    public DalvivelApiService apiService;

    public FilePresenter(DalvivelApiService apiService) {
        this.apiService = apiService;
    }

    /**
     * Downloads a file for a group
     */
    public void downloadFile(Group group, File file) {
        final String DOWNLOAD_URL =
                app.network.Hosts.url("https://api-p1.workspace.example/v2/accounts/%d/groups/%d/files/%d/download");

        // Locale.ROOT keeps the ids as plain ASCII digits whatever the device locale; the template
        // takes account id, group id and file id in that order.
        String uri = String.format(Locale.ROOT, DOWNLOAD_URL, group.getAccount().getId(),
                group.getId(), file.getId());

        // The friendly name is used both as the notification title and, made safe for use as a
        // single path segment, as the file name in the public Downloads directory.
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(uri))
                .setMimeType(file.getContentType())
                .setTitle(file.getFriendlyName())
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
                        safeFileName(file.getFriendlyName()))
                .setNotificationVisibility(
                        DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // Recorded so openFile can offer showFileFallback for this file if no app can open it.
        pendingFile = file;

        request.addRequestHeader("Authorization",
                "Bearer " + u.c(getView().getContext()));

        DownloadManager dm = (DownloadManager) getView().getContext().getSystemService(Context
                .DOWNLOAD_SERVICE);

        // Enqueue the download and start it
        dm.enqueue(request);

        // Logged after enqueue, so only when enqueue returned without throwing.
        AnalyticsLogger.logFileEvent(getView().getContext(), file, "download");
    }

    /**
     * Opens a local file
     */
    public void openFile(Context context, Uri uri, String type) {
        if (uri != null) {
            // A file URI is rewritten to a content URI through FileProvider; the authority,
            // package name plus .file.provider, must match a provider the app declares or
            // getUriForFile throws.
            if ("file".equals(uri.getScheme())) {
                java.io.File file = new java.io.File(uri.getPath());
                uri = androidx.core.content.FileProvider.getUriForFile(context,
                            context.getApplicationContext().getPackageName() + ".file.provider",
                            file);
            }

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, type);

            // Grants the receiving app read access to the content URI.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            // When no activity handles this type, the in-app fallback is shown if a download was
            // recorded, otherwise nothing happens.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            } else if (pendingFile != null) {
                getView().showFileFallback(pendingFile);
            }
        }
    }

    /**
     * Null stays null; both path separators become underscores and a bare . or .. becomes _ or __,
     * so ../a.pdf yields .._a.pdf, a single segment inside Downloads.
     */
    private static String safeFileName(String name) {
        if (name == null) {
            return null;
        }
        String safe = name.replace('/', '_').replace('\\', '_');
        return safe.equals(".") || safe.equals("..") ? safe.replace('.', '_') : safe;
    }
}
