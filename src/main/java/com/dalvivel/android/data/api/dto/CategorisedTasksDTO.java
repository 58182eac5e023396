/*
 * Groups tasks for display: a list of categories, a list of lists of tasks and a separate list of
 * tasks with no category. Gson or the setters replace the three lists. Until then each field
 * starts as an empty list, so the getters return a non-null list.
 */
package com.dalvivel.android.data.api.dto;

import java.util.Collections;
import java.util.List;

public class CategorisedTasksDTO {
    /**
     * Collections.emptyList() is immutable, so adding to a default list throws
     * UnsupportedOperationException; set a new list first. A JSON null still overwrites the
     * default with null.
     */
    public List<TaskCategoryDTO> categories = Collections.emptyList();
    public List<TaskDTO> uncategorisedTasks = Collections.emptyList();
    public List<List<TaskDTO>> categorisedTasks = Collections.emptyList();

    public List<TaskCategoryDTO> getCategories() {
        return categories;
    }

    public List<List<TaskDTO>> getCategorisedTasks() {
        return categorisedTasks;
    }

    public List<TaskDTO> getUncategorisedTasks() {
        return uncategorisedTasks;
    }

    public void setCategories(List<TaskCategoryDTO> categories) {
        this.categories = categories;
    }

    public void setCategorisedTasks(List<List<TaskDTO>> categorisedTasks) {
        this.categorisedTasks = categorisedTasks;
    }

    public void setUncategorisedTasks(List<TaskDTO> uncategorisedTasks) {
        this.uncategorisedTasks = uncategorisedTasks;
    }
}
