/*
 * Carries one task's data (ids, timestamps, status, progress and links to its author, category and
 * group) as public fields with getters. The description field is bound to the JSON key
 * "viewContent" through Gson's SerializedName, so Gson reads and writes it under that key rather
 * than under "description". Every scalar is a boxed type, so any of them can be null when unset.
 * Builder collects values through chained setters, and build() copies all sixteen into a new
 * TaskDTO.
 */
package com.dalvivel.android.data.api.dto;

import com.google.gson.annotations.SerializedName;

public class TaskDTO {
    /**
     * These five constants name status strings, but the status field is a plain String, so nothing
     * here limits it to these values.
     */
    public static final String STATUS_NOT_STARTED = "NOT_STARTED";
    public static final String STATUS_IN_PROGRESS = "IN_PROGRESS";
    public static final String STATUS_WAITING = "WAITING";
    public static final String STATUS_COMPLETED = "COMPLETED";
    public static final String STATUS_DEFERRED = "DEFERRED";
    /**
     * author, category and group are references; build() passes the builder's objects through as
     * they are, so a change to one nested DTO shows in every TaskDTO that holds it.
     */
    public UserDTO author;
    public TaskCategoryDTO category;
    /**
     * Boxed so that null can mean absent; unboxing a null value into a primitive throws
     * NullPointerException.
     */
    public Boolean completed;
    public Integer id;
    public Integer progress;
    public Long categoryId;
    public Long dateCreated;
    public Long dueDate;
    public Long lastModified;
    /**
     * The JSON key is fixed by the annotation, so renaming this Java field leaves the JSON
     * unchanged, while changing the annotation's value changes the key Gson uses.
     */
    @SerializedName("viewContent")
    public String description;
    public String friendlyName;
    public String recurId;
    public String recurrence;
    public String status;
    public String timeZone;
    public GroupDTO group;

    public UserDTO getAuthor() {
        return author;
    }

    public TaskCategoryDTO getCategory() {
        return category;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    public Boolean getCompleted() {
        return completed;
    }

    public Long getDateCreated() {
        return dateCreated;
    }

    public String getDescription() {
        return description;
    }

    public Long getDueDate() {
        return dueDate;
    }

    public String getFriendlyName() {
        return friendlyName;
    }

    public GroupDTO getGroup() {
        return group;
    }

    public Integer getId() {
        return id;
    }

    public Long getLastModified() {
        return lastModified;
    }

    public Integer getProgress() {
        return progress;
    }

    public String getRecurId() {
        return recurId;
    }

    public String getRecurrence() {
        return recurrence;
    }

    public String getStatus() {
        return status;
    }

    public String getTimeZone() {
        return timeZone;
    }

    /**
     * Starts empty, with every field null until its setter is called; there is no constructor that
     * copies an existing TaskDTO.
     */
    public static final class Builder {
        public UserDTO author;
        public TaskCategoryDTO category;
        public Boolean completed;
        public Integer id;
        public Integer progress;
        public String description;
        public Long categoryId;
        public Long dateCreated;
        public Long dueDate;
        public Long lastModified;
        public String friendlyName;
        public String recurId;
        public String recurrence;
        public String status;
        public String timeZone;
        public GroupDTO group;

        public Builder() {
        }

        /**
         * Each setter stores its argument, null included, and returns this, so a task can be set
         * up in one chained expression.
         */
        public Builder description(String val) {
            description = val;
            return this;
        }

        public Builder id(Integer val) {
            id = val;
            return this;
        }

        public Builder status(String val) {
            status = val;
            return this;
        }

        public Builder group(GroupDTO val) {
            group = val;
            return this;
        }

        public Builder completed(Boolean val) {
            completed = val;
            return this;
        }

        public Builder category(TaskCategoryDTO val) {
            category = val;
            return this;
        }

        public Builder timeZone(String val) {
            timeZone = val;
            return this;
        }

        public Builder dateCreated(Long val) {
            dateCreated = val;
            return this;
        }

        public Builder categoryId(Long val) {
            categoryId = val;
            return this;
        }

        public Builder author(UserDTO val) {
            author = val;
            return this;
        }

        public Builder recurId(String val) {
            recurId = val;
            return this;
        }

        public Builder recurrence(String val) {
            recurrence = val;
            return this;
        }

        public Builder progress(Integer val) {
            progress = val;
            return this;
        }

        public Builder lastModified(Long val) {
            lastModified = val;
            return this;
        }

        public Builder friendlyName(String val) {
            friendlyName = val;
            return this;
        }

        public Builder dueDate(Long val) {
            dueDate = val;
            return this;
        }

        /**
         * Builds through TaskDTO's default constructor and assigns each of the sixteen fields one
         * by one. A field added to TaskDTO must also be added to Builder and to this list, or
         * built objects will leave it null. Each call returns a new TaskDTO.
         */
        public TaskDTO build() {
            TaskDTO taskDTO = new TaskDTO();
            taskDTO.completed = this.completed;
            taskDTO.dateCreated = this.dateCreated;
            taskDTO.friendlyName = this.friendlyName;
            taskDTO.dueDate = this.dueDate;
            taskDTO.id = this.id;
            taskDTO.author = this.author;
            taskDTO.progress = this.progress;
            taskDTO.status = this.status;
            taskDTO.description = this.description;
            taskDTO.category = this.category;
            taskDTO.categoryId = this.categoryId;
            taskDTO.lastModified = this.lastModified;
            taskDTO.timeZone = this.timeZone;
            taskDTO.recurId = this.recurId;
            taskDTO.group = this.group;
            taskDTO.recurrence = this.recurrence;
            return taskDTO;
        }
    }
}
