package app.crisis.dashboard;

import com.dalvivel.android.model.File;

import f.h.a.c.g.d_2;

import java.util.List;

/**
 * Declares nothing itself. It only fixes the data type to a list of files.
 */
public interface CrisisFilesView extends d_2<List<File>> { }
