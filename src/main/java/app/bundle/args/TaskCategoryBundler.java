package app.bundle.args;

import com.dalvivel.android.model.TaskCategory;

/**
 * Binds ParcelArgsBundler to the TaskCategory model type and adds no members of its own.
 */
public class TaskCategoryBundler extends ParcelArgsBundler<TaskCategory> {
}
