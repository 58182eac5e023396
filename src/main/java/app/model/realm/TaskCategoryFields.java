/*
 * Getters for a task category's boxed id, name and colorIndex.
 */
package app.model.realm;

public interface TaskCategoryFields {
    Long realmGet$id();

    String realmGet$name();

    int realmGet$colorIndex();
}
