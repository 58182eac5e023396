/*
 * Holds one crisis record: id, space, creator, names, type, assignees, status, task category,
 * folder, discussion, start time, time zone and creation and modification times. Gson or the plain
 * setters fill it, and the getters return the stored values unchanged. Numeric fields are boxed,
 * so each reads null when absent rather than 0.
 */
package com.dalvivel.android.data.api.dto;

import java.util.List;

public class CrisisDto {
    /**
     * Boxed Long, so a record not yet saved can carry a null id.
     */
    public Long id;
    /**
     * The space is stored as a GroupDTO.
     */
    public GroupDTO space;
    public UserDTO creator;
    public String name;
    public String friendlyName;
    public String crisisType;

    /**
     * Stays null until set; neither Gson nor the setter supplies an empty-list default.
     */
    public List<UserDTO> assignees;
    /**
     * Free-form string; no values are checked here.
     */
    public String status;
    public TaskCategoryDTO taskCategory;
    public FileDTO folder;
    public DiscussionDTO discussion;
    /**
     * Stored beside timeZone as separate fields; this class does not combine them.
     */
    public Long startDate;
    public String timeZone;

    /**
     * Both timestamps are boxed and may be null, so unboxing them into a long throws
     * NullPointerException.
     */
    public Long dateCreated;
    public Long dateModified;

    public List<UserDTO> getAssignees() {
        return assignees;
    }

    public UserDTO getCreator() {
        return creator;
    }

    public String getCrisisType() {
        return crisisType;
    }

    public Long getDateCreated() {
        return dateCreated;
    }

    public Long getDateModified() {
        return dateModified;
    }

    public DiscussionDTO getDiscussion() {
        return discussion;
    }

    public FileDTO getFolder() {
        return folder;
    }

    public String getFriendlyName() {
        return friendlyName;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public GroupDTO getSpace() {
        return space;
    }

    public Long getStartDate() {
        return startDate;
    }

    public String getStatus() {
        return status;
    }

    public TaskCategoryDTO getTaskCategory() {
        return taskCategory;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setAssignees(List<UserDTO> assignees) {
        this.assignees = assignees;
    }

    public void setCreator(UserDTO creator) {
        this.creator = creator;
    }

    public void setCrisisType(String crisisType) {
        this.crisisType = crisisType;
    }

    public void setDateCreated(Long dateCreated) {
        this.dateCreated = dateCreated;
    }

    public void setDateModified(Long dateModified) {
        this.dateModified = dateModified;
    }

    public void setDiscussion(DiscussionDTO discussion) {
        this.discussion = discussion;
    }

    public void setFolder(FileDTO folder) {
        this.folder = folder;
    }

    public void setFriendlyName(String friendlyName) {
        this.friendlyName = friendlyName;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSpace(GroupDTO space) {
        this.space = space;
    }

    public void setStartDate(Long startDate) {
        this.startDate = startDate;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTaskCategory(TaskCategoryDTO taskCategory) {
        this.taskCategory = taskCategory;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    /**
     * Builds the text by concatenation, so null fields print as "null". Nested objects and the
     * assignees list print through their own toString, which can make the result long. Strings are
     * single-quoted; numbers and objects are not.
     */
    @Override
    public String toString() {
        return "CrisisDto{" +
                "id=" + id +
                ", space=" + space +
                ", creator=" + creator +
                ", name='" + name + '\'' +
                ", friendlyName='" + friendlyName + '\'' +
                ", crisisType='" + crisisType + '\'' +
                ", assignees=" + assignees +
                ", status='" + status + '\'' +
                ", taskCategory=" + taskCategory +
                ", folder=" + folder +
                ", discussion=" + discussion +
                ", startDate=" + startDate +
                ", timeZone='" + timeZone + '\'' +
                ", dateCreated=" + dateCreated +
                ", dateModified=" + dateModified +
                '}';
    }
}
