package app.file.download;

import android.content.Context;

import com.dalvivel.android.model.File;

import f.h.a.c.e_2;

/**
 * View contract for the file presenter. getContext supplies the system services and the headers
 * for downloads.
 */
public interface FileView extends e_2 {
    Context getContext();

    void showFile(File file);

    void finish();

    void showFileFallback(File file);
}
