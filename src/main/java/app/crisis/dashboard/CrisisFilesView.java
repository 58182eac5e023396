/*
 * Mosby LCE view that shows a list of File models and adds no callbacks of its own.
 */
package app.crisis.dashboard;

import com.dalvivel.android.model.File;

import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;

import java.util.List;

public interface CrisisFilesView extends MvpLceView<List<File>> { }
