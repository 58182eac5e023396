/*
 * Screen contract for file downloads: supplies a Context and shows, falls back on, or closes a
 * file screen.
 */
package app.file.download;

import android.content.Context;

import com.dalvivel.android.model.File;

import com.hannesdorfmann.mosby3.mvp.MvpView;

public interface FileView extends MvpView {
    Context getContext();

    void showFile(File file);

    void finish();

    void showFileFallback(File file);
}
