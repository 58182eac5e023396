/*
 * Handles the DownloadManager completion broadcast for one FileDetailsActivity. It looks up the
 * finished download by id and, if it succeeded, hands the download's local URI to the activity's
 * presenter.
 */
package app.file.download;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.dalvivel.android.component.files.details.FileDetailsActivity;

/**
 * Opens the file that FileDetailsActivity asked the DownloadManager for, once the download has
 * finished. A failed download opens nothing.
 */
public class DownloadCompleteReceiver extends BroadcastReceiver {
    public final FileDetailsActivity activity;

    public DownloadCompleteReceiver(FileDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Uses -1 when the broadcast carries no download id.
        long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // The try-with-resources block closes the cursor on every path, including when no row
        // matches.
        try (Cursor cursor = manager.query(new DownloadManager.Query().setFilterById(id))) {
            if (cursor != null && cursor.moveToFirst()
                    && cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL) {
                Uri uri = Uri.parse(cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI)));
                // The content type comes from the activity's current mFile, not from the download
                // record.
                activity.getPresenter().openFile(activity, uri, activity.mFile.getContentType());
            }
        }
    }
}
