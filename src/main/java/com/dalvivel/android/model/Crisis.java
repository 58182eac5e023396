/*
 * Maps a crisis DTO into a parcelable model, converting each nested DTO into its model type and
 * leaving absent ones null. The assignee list starts empty, so a DTO without assignees gives an
 * empty list rather than null. The DTO's space becomes the group.
 */
package com.dalvivel.android.model;

import com.dalvivel.android.data.api.dto.CrisisDto;
import com.dalvivel.android.data.api.dto.UserDTO;

import org.parceler.Parcel;

import java.util.ArrayList;
import java.util.List;

/**
 * A crisis in a group (space), with the task category, discussion and folder that belong to it.
 */
@Parcel
public class Crisis {

    Long id;
    String friendlyName;
    String status;
    long startDate;
    Group group;
    List<User> assignees = new ArrayList<>();
    TaskCategory taskCategory;
    Discussion discussion;
    File folder;

    /**
     * Parceler needs a no-argument constructor to recreate the object when unparcelling.
     */
    public Crisis() {
    }

    public Crisis(CrisisDto dto) {
        id = dto.getId();
        friendlyName = dto.getFriendlyName();
        status = dto.getStatus();
        // A null start date becomes 0.
        startDate = dto.getStartDate() != null ? dto.getStartDate() : 0L;
        group = dto.getSpace() != null ? new Group(dto.getSpace()) : null;
        if (dto.getAssignees() != null) {
            // Each assignee DTO becomes a new User, kept in the DTO's order.
            for (UserDTO user : dto.getAssignees()) {
                assignees.add(new User(user));
            }
        }
        taskCategory = dto.getTaskCategory() != null ? new TaskCategory(dto.getTaskCategory()) : null;
        discussion = dto.getDiscussion() != null ? new Discussion(dto.getDiscussion()) : null;
        folder = dto.getFolder() != null ? new File(dto.getFolder()) : null;
    }

    public String getFriendlyName() { return friendlyName; }
    public String getStatus() { return status; }
    public long getStartDate() { return startDate; }
    public Group getGroup() { return group; }
    public List<User> getAssignees() { return assignees; }
    public TaskCategory getTaskCategory() { return taskCategory; }
    public Discussion getDiscussion() { return discussion; }
    public File getFolder() { return folder; }
}
