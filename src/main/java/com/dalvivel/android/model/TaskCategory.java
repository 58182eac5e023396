/*
 * Holds a task category as a Realm object with its name and color index, filled from a
 * TaskCategoryDTO or through Builder. Getters and setters go through realmGet$/realmSet$ so a
 * managed subclass can redirect them.
 */
package com.dalvivel.android.model;

import com.dalvivel.android.data.api.dto.TaskCategoryDTO;

import org.parceler.Parcel;

import io.realm.RealmObject;

/**
 * A task category. Stored by Realm; its id (the primary key) is boxed.
 */
@Parcel(value = Parcel.Serialization.BEAN, implementations = app.model.realm.TaskCategoryRealmProxy.class, analyze = TaskCategory.class)
public class TaskCategory extends RealmObject {

    /**
     * Boxed, so a category made by Builder, which never sets it, has a null id.
     */
    private Long id;
    private String name;
    private int colorIndex;

    public TaskCategory() {
    }

    /**
     * Copies the DTO's id, name and color index as they are, with no defaults.
     */
    public TaskCategory(TaskCategoryDTO dto) {
        realmSet$id(dto.getId());
        realmSet$name(dto.getName());
        realmSet$colorIndex(dto.getColorIndex());
    }

    public Long getId() { return realmGet$id(); }
    public void setId(Long id) { realmSet$id(id); }
    public String getName() { return realmGet$name(); }
    public void setName(String name) { realmSet$name(name); }
    public int getColorIndex() { return realmGet$colorIndex(); }
    public void setColorIndex(int colorIndex) { realmSet$colorIndex(colorIndex); }

    public Long realmGet$id() { return id; }
    public void realmSet$id(Long value) { id = value; }
    public String realmGet$name() { return name; }
    public void realmSet$name(String value) { name = value; }
    public int realmGet$colorIndex() { return colorIndex; }
    public void realmSet$colorIndex(int value) { colorIndex = value; }

    /**
     * Collects values and creates a new TaskCategory on every build(), so one builder can produce
     * several independent categories; colorIndex defaults to 0.
     */
    public static final class Builder {
        private String name;
        private int colorIndex;

        public Builder name(String val) {
            name = val;
            return this;
        }

        public Builder colorIndex(int val) {
            colorIndex = val;
            return this;
        }

        public TaskCategory build() {
            TaskCategory category = new TaskCategory();
            category.realmSet$name(name);
            category.realmSet$colorIndex(colorIndex);
            return category;
        }
    }
}
