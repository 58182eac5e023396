/*
 * Binds the detail screen's views to the activity fields and wires up the download button. A tap
 * either opens the offline copy through the presenter or, when there is no local copy, registers a
 * download-complete receiver and starts a download. Where runtime permissions apply, it asks for
 * storage write permission first. unbind clears the same fields and listener.
 */
package com.dalvivel.android.component.files.details;

import android.Manifest;
import android.app.DownloadManager;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import app.file.download.DownloadCompleteReceiver;

import java.io.File;

import uk.nihe.mobile.R;

public class FileDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which relies on that to detect a second call.
     */
    public FileDetailsActivity target;

    /**
     * Kept so unbind can remove the click listener.
     */
    public View downloadButtonView;

    public FileDetailsActivity_ViewBinding(FileDetailsActivity target, View source) {
        this.target = target;

        target.mLoadingView = source.findViewById(R.id.loadingView);
        target.mFileTypeImage = (ImageView) source.findViewById(R.id.file_type_image);
        target.mFileName = (TextView) source.findViewById(R.id.file_name);
        target.mFileLastUpdate = (TextView) source.findViewById(R.id.last_file_update);
        downloadButtonView = source.findViewById(R.id.download_button);
        target.mButtonDownload = (Button) downloadButtonView;
        // Debouncing drops rapid repeat taps, so one tap triggers one action.
        downloadButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // Without a file model there is nothing to open or download, so taps are ignored.
                if (target.mFile != null) {
                    File offlineFile = target.mOfflineFile;
                    if (offlineFile != null) {
                        target.getPresenter().openFile(target, Uri.fromFile(offlineFile), target.mFile.getContentType());
                    } else {
                        IntentFilter downloadFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
                        // Any receiver from an earlier tap is unregistered first, so at most one
                        // is registered and onDestroy has only that one to remove.
                        if (target.downloadReceiver != null) {
                            target.unregisterReceiver(target.downloadReceiver);
                            target.downloadReceiver = null;
                        }
                        target.downloadReceiver = new DownloadCompleteReceiver(target);
                        target.registerReceiver(target.downloadReceiver, downloadFilter);
                        Toast.makeText(target, R.string.message_file_open, Toast.LENGTH_SHORT).show();
                        // Below API 23 the install-time grant is enough, so the download starts at
                        // once. Otherwise a missing grant triggers a request, and the download
                        // continues in the activity's onRequestPermissionsResult.
                        if (Build.VERSION.SDK_INT >= 23) {
                            if (target.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                target.getPresenter().downloadFile(target.mGroup, target.mFile);
                            } else {
                                ActivityCompat.requestPermissions(target, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        FileDetailsActivity.REQUEST_WRITE_EXTERNAL_STORAGE);
                            }
                        } else {
                            target.getPresenter().downloadFile(target.mGroup, target.mFile);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void unbind() {
        FileDetailsActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing views twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLoadingView = null;
        target.mFileTypeImage = null;
        target.mFileName = null;
        target.mFileLastUpdate = null;
        target.mButtonDownload = null;

        downloadButtonView.setOnClickListener(null);
        downloadButtonView = null;
    }
}
