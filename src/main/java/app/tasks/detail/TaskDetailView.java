/*
 * LCE view contract for showing one Task; it adds no methods.
 */
package app.tasks.detail;

import com.dalvivel.android.model.Task;

import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;

public interface TaskDetailView extends MvpLceView<Task> {

}
