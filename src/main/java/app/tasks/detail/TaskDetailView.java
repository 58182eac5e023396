package app.tasks.detail;

import com.dalvivel.android.model.Task;

import f.h.a.c.g.d_2;

/**
 * View for a single task; it adds nothing to what it inherits.
 */
public interface TaskDetailView extends d_2<Task> {

}
