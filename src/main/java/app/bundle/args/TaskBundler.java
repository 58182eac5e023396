/*
 * Binds ParcelArgsBundler to the Task model type and adds no members of its own.
 */
package app.bundle.args;

import com.dalvivel.android.model.Task;

public class TaskBundler extends ParcelArgsBundler<Task> {
}
