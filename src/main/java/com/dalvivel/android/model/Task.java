/*
 * Holds one task of a group as a Realm object that Parceler can also pass between screens through
 * its getters and setters. It is filled either from a TaskDTO, where missing numbers become 0 and
 * the status code is derived from the status text, or through Builder, by hand or starting from an
 * existing task. Every public getter and setter goes through a realmGet$/realmSet$ pair, so a
 * managed subclass that overrides that pair, as q1 does for User, reads and writes stored data
 * instead of these fields. The DTO constructor and Builder.status derive statusCode from the
 * status text, while setStatus and setStatusCode each change only their own field.
 */
package com.dalvivel.android.model;

import com.dalvivel.android.data.api.dto.TaskDTO;

import org.parceler.Parcel;
import org.parceler.Transient;

import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

import io.realm.RealmObject;

/**
 * A task of a group. Stored by Realm (id is the primary key). The status code is the position of
 * the status in the status spinner (see STATUSES).
 */
@Parcel(value = Parcel.Serialization.BEAN, implementations = app.model.realm.TaskRealmProxy.class, analyze = Task.class)
public class Task extends RealmObject {

    /** The statuses in the order of the status spinner: a status's index is its status code. */
    static final List<String> STATUSES = Arrays.asList(
            TaskDTO.STATUS_NOT_STARTED, TaskDTO.STATUS_IN_PROGRESS, TaskDTO.STATUS_DEFERRED,
            TaskDTO.STATUS_WAITING, TaskDTO.STATUS_COMPLETED);

    /**
     * Primary key; 0 when the DTO has no id, and also 0 from Builder unless id() is called.
     */
    private int id;
    private String friendlyName;
    private User author;
    private boolean completed;
    /**
     * dateCreated, lastModified and dueDate become 0 when the DTO has no value, so 0 stands for
     * unset in these three.
     */
    private long dateCreated;
    private long lastModified;
    private String description;
    private long dueDate;
    private Group group;
    private String status;
    /**
     * Position of status in STATUSES, so 0 to 4 when derived; setStatusCode accepts any int.
     */
    private int statusCode;
    /**
     * Kept as the zone's ID string; getTimeZone and Builder.timeZone convert to and from TimeZone.
     */
    private String timeZoneId;
    private TaskCategory category;
    private String recurrence;
    private String recurId;
    /**
     * Boxed so it can stay null when the DTO sends no progress; Builder.progress always stores a
     * value.
     */
    private Integer progress;

    public Task() {
    }

    /**
     * Copies the DTO field by field; nested author, group and category DTOs become new model
     * objects, and a null one stays null.
     */
    public Task(TaskDTO dto) {
        realmSet$id(dto.getId() != null ? dto.getId() : 0);
        realmSet$friendlyName(dto.getFriendlyName());
        realmSet$author(dto.getAuthor() != null ? new User(dto.getAuthor()) : null);
        // Boolean.TRUE.equals turns a null completed flag into false instead of failing on
        // unboxing.
        realmSet$completed(Boolean.TRUE.equals(dto.getCompleted()));
        realmSet$dateCreated(dto.getDateCreated() != null ? dto.getDateCreated() : 0L);
        realmSet$lastModified(dto.getLastModified() != null ? dto.getLastModified() : 0L);
        realmSet$description(dto.getDescription());
        realmSet$dueDate(dto.getDueDate() != null ? dto.getDueDate() : 0L);
        realmSet$group(dto.getGroup() != null ? new Group(dto.getGroup()) : null);
        realmSet$status(dto.getStatus());
        // Computed from the same status text so the two fields agree; for example
        // TaskDTO.STATUS_WAITING gives 3.
        realmSet$statusCode(statusCodeOf(dto.getStatus()));
        realmSet$timeZoneId(dto.getTimeZone());
        realmSet$category(dto.getCategory() != null ? new TaskCategory(dto.getCategory()) : null);
        realmSet$recurrence(dto.getRecurrence());
        realmSet$recurId(dto.getRecurId());
        realmSet$progress(dto.getProgress());
    }

    /** An unknown or missing status counts as not started. */
    static int statusCodeOf(String status) {
        // indexOf gives -1 for a status not in STATUSES, which Math.max raises to 0;
        // TaskDTO.STATUS_COMPLETED gives 4.
        return Math.max(0, STATUSES.indexOf(status));
    }

    public int getId() { return realmGet$id(); }
    public void setId(int id) { realmSet$id(id); }
    public String getFriendlyName() { return realmGet$friendlyName(); }
    public void setFriendlyName(String friendlyName) { realmSet$friendlyName(friendlyName); }
    public User getAuthor() { return realmGet$author(); }
    public void setAuthor(User author) { realmSet$author(author); }
    public boolean isCompleted() { return realmGet$completed(); }
    public void setCompleted(boolean completed) { realmSet$completed(completed); }
    public long getDateCreated() { return realmGet$dateCreated(); }
    public void setDateCreated(long dateCreated) { realmSet$dateCreated(dateCreated); }
    public long getLastModified() { return realmGet$lastModified(); }
    public void setLastModified(long lastModified) { realmSet$lastModified(lastModified); }
    public String getDescription() { return realmGet$description(); }
    public void setDescription(String description) { realmSet$description(description); }
    public long getDueDate() { return realmGet$dueDate(); }
    public void setDueDate(long dueDate) { realmSet$dueDate(dueDate); }
    public Group getGroup() { return realmGet$group(); }
    public void setGroup(Group group) { realmSet$group(group); }
    public String getStatus() { return realmGet$status(); }
    /**
     * Changes only the text; statusCode keeps its old value unless setStatusCode or Builder.status
     * is used.
     */
    public void setStatus(String status) { realmSet$status(status); }
    public int getStatusCode() { return realmGet$statusCode(); }
    public void setStatusCode(int statusCode) { realmSet$statusCode(statusCode); }
    public String getTimeZoneId() { return realmGet$timeZoneId(); }
    public void setTimeZoneId(String timeZoneId) { realmSet$timeZoneId(timeZoneId); }
    public TaskCategory getCategory() { return realmGet$category(); }
    public void setCategory(TaskCategory category) { realmSet$category(category); }
    public String getRecurrence() { return realmGet$recurrence(); }
    public void setRecurrence(String recurrence) { realmSet$recurrence(recurrence); }
    public String getRecurId() { return realmGet$recurId(); }
    public void setRecurId(String recurId) { realmSet$recurId(recurId); }
    public Integer getProgress() { return realmGet$progress(); }
    public void setProgress(Integer progress) { realmSet$progress(progress); }

    /** The task's time zone; the device's zone when the task has none. */
    @Transient
    public TimeZone getTimeZone() {
        // @Transient keeps this derived value out of Parceler's bean serialization, so only
        // timeZoneId travels.
        String zone = realmGet$timeZoneId();
        // A null ID falls back to the device default; an ID the platform does not recognise yields
        // GMT, as TimeZone.getTimeZone does.
        return zone != null ? TimeZone.getTimeZone(zone) : TimeZone.getDefault();
    }

    /**
     * Plain field access for unmanaged instances; the public accessors above only call these, so
     * overriding this pair in a subclass redirects all access.
     */
    public int realmGet$id() { return id; }
    public void realmSet$id(int value) { id = value; }
    public String realmGet$friendlyName() { return friendlyName; }
    public void realmSet$friendlyName(String value) { friendlyName = value; }
    public User realmGet$author() { return author; }
    public void realmSet$author(User value) { author = value; }
    public boolean realmGet$completed() { return completed; }
    public void realmSet$completed(boolean value) { completed = value; }
    public long realmGet$dateCreated() { return dateCreated; }
    public void realmSet$dateCreated(long value) { dateCreated = value; }
    public long realmGet$lastModified() { return lastModified; }
    public void realmSet$lastModified(long value) { lastModified = value; }
    public String realmGet$description() { return description; }
    public void realmSet$description(String value) { description = value; }
    public long realmGet$dueDate() { return dueDate; }
    public void realmSet$dueDate(long value) { dueDate = value; }
    public Group realmGet$group() { return group; }
    public void realmSet$group(Group value) { group = value; }
    public String realmGet$status() { return status; }
    public void realmSet$status(String value) { status = value; }
    public int realmGet$statusCode() { return statusCode; }
    public void realmSet$statusCode(int value) { statusCode = value; }
    public String realmGet$timeZoneId() { return timeZoneId; }
    public void realmSet$timeZoneId(String value) { timeZoneId = value; }
    public TaskCategory realmGet$category() { return category; }
    public void realmSet$category(TaskCategory value) { category = value; }
    public String realmGet$recurrence() { return recurrence; }
    public void realmSet$recurrence(String value) { recurrence = value; }
    public String realmGet$recurId() { return recurId; }
    public void realmSet$recurId(String value) { recurId = value; }
    public Integer realmGet$progress() { return progress; }
    public void realmSet$progress(Integer value) { progress = value; }

    /**
     * Mutates one Task created up front; build() returns that same instance each time, so calls
     * made after build() still change the task already returned.
     */
    public static final class Builder {
        private final Task task = new Task();

        public Builder() {
        }

        /** Starts from a copy of every field of the given task. */
        public Builder(Task source) {
            // Reads source through its public getters, so a managed source is read through its
            // overrides; author, group and category are the same objects as in source, not copies.
            task.realmSet$id(source.getId());
            task.realmSet$friendlyName(source.getFriendlyName());
            task.realmSet$author(source.getAuthor());
            task.realmSet$completed(source.isCompleted());
            task.realmSet$dateCreated(source.getDateCreated());
            task.realmSet$lastModified(source.getLastModified());
            task.realmSet$description(source.getDescription());
            task.realmSet$dueDate(source.getDueDate());
            task.realmSet$group(source.getGroup());
            task.realmSet$status(source.getStatus());
            task.realmSet$statusCode(source.getStatusCode());
            task.realmSet$timeZoneId(source.getTimeZoneId());
            task.realmSet$category(source.getCategory());
            task.realmSet$recurrence(source.getRecurrence());
            task.realmSet$recurId(source.getRecurId());
            task.realmSet$progress(source.getProgress());
        }

        public Builder id(int val) { task.realmSet$id(val); return this; }
        public Builder friendlyName(String val) { task.realmSet$friendlyName(val); return this; }
        public Builder description(String val) { task.realmSet$description(val); return this; }
        /** Also sets the status code, so the two stay consistent. */
        public Builder status(String val) {
            task.realmSet$status(val);
            task.realmSet$statusCode(statusCodeOf(val));
            return this;
        }
        /**
         * Sets only the code; a later call to status() overwrites it with the code derived from
         * the text.
         */
        public Builder statusCode(int val) { task.realmSet$statusCode(val); return this; }
        public Builder dueDate(long val) { task.realmSet$dueDate(val); return this; }
        /**
         * A null zone clears timeZoneId, so getTimeZone then falls back to the device zone.
         */
        public Builder timeZone(TimeZone val) { task.realmSet$timeZoneId(val != null ? val.getID() : null); return this; }
        /**
         * Takes an int, so a task built this way never has a null progress.
         */
        public Builder progress(int val) { task.realmSet$progress(val); return this; }
        public Builder group(Group val) { task.realmSet$group(val); return this; }
        public Builder author(User val) { task.realmSet$author(val); return this; }
        public Builder completed(boolean val) { task.realmSet$completed(val); return this; }
        public Builder dateCreated(long val) { task.realmSet$dateCreated(val); return this; }
        public Builder lastModified(long val) { task.realmSet$lastModified(val); return this; }

        public Task build() {
            return task;
        }
    }
}
