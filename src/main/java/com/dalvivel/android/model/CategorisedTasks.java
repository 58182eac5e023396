package com.dalvivel.android.model;

import com.dalvivel.android.data.api.dto.CategorisedTasksDTO;
import com.dalvivel.android.data.api.dto.TaskCategoryDTO;
import com.dalvivel.android.data.api.dto.TaskDTO;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A group's tasks sorted by category. The DTO's task lists run parallel to its categories: the
 * i-th list holds the tasks of the i-th category.
 */
public class CategorisedTasks {

    private final List<TaskCategory> categories = new ArrayList<>();
    private final List<Task> uncategorisedTasks = new ArrayList<>();
    /** Tasks by category id, in the order of the categories. */
    private final Map<Long, List<Task>> categorisedTasks = new LinkedHashMap<>();

    public CategorisedTasks(CategorisedTasksDTO dto) {
        List<List<TaskDTO>> lists = dto.getCategorisedTasks();
        for (int i = 0; i < dto.getCategories().size(); i++) {
            TaskCategoryDTO categoryDto = dto.getCategories().get(i);
            categories.add(new TaskCategory(categoryDto));
            List<Task> tasks = new ArrayList<>();
            if (i < lists.size() && lists.get(i) != null) {
                for (TaskDTO task : lists.get(i)) {
                    tasks.add(new Task(task));
                }
            }
            categorisedTasks.put(categoryDto.getId(), tasks);
        }
        for (TaskDTO task : dto.getUncategorisedTasks()) {
            uncategorisedTasks.add(new Task(task));
        }
    }

    public List<TaskCategory> getCategories() { return categories; }
    public List<Task> getUncategorisedTasks() { return uncategorisedTasks; }
    public Map<Long, List<Task>> getCategorisedTasks() { return categorisedTasks; }
}
