/*
 * Holds a note with its content in three text forms, its group, its creation time and its
 * dashboard and template flags, either filled by a JSON mapper or assembled with a Builder. The
 * flags are boxed so that an absent value stays null, and the is-accessors turn null into false.
 * build() fills a new NoteDTO through its no-argument constructor, its setters and direct field
 * writes, not through a private constructor. There is no copy constructor, so editing a note means
 * changing its fields or building a new one.
 */
package com.dalvivel.android.data.api.dto;

public class NoteDTO {
    public String content;
    public long dateCreated;
    public String editContent;
    public String friendlyName;
    /**
     * The group that the note was set within
     */
    public GroupDTO group;
    public int id;
    /**
     * Human-friendly name for the note
     */
    public String name;
    /**
     * Whether the note is pinned to the group's dashboard
     */
    public Boolean dashboard;
    public String viewContent;
    /**
     * Whether this note serves as a template for other notes
     */
    public Boolean template;

    public NoteDTO() {
    }

    public String getContent() {
        return content;
    }

    public long getDateCreated() {
        return dateCreated;
    }

    public String getEditContent() {
        return editContent;
    }

    public String getFriendlyName() {
        return friendlyName;
    }

    public GroupDTO getGroup() {
        return group;
    }

    public int getId() {
        return id;
    }

    /**
     * Returns a Boolean but never null: an absent flag reads as false.
     */
    public Boolean isDashboard() {
        return (dashboard != null) ? dashboard : false;
    }

    public String getName() {
        return name;
    }

    public String getViewContent() {
        return viewContent;
    }

    /**
     * Follows the same null-to-false rule as isDashboard but returns a primitive.
     */
    public boolean isTemplate() {
        return (template != null) ? template : false;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setEditContent(String editContent) {
        this.editContent = editContent;
    }

    public void setViewContent(String viewContent) {
        this.viewContent = viewContent;
    }

    /**
     * Builder to build {@link NoteDTO}.
     */
    public static final class Builder {
        public String content;
        /**
         * This is primitive, so an unset creation time builds as 0, and the same holds for an
         * unset id.
         */
        public long dateCreated;
        public String editContent;
        public String friendlyName;
        public GroupDTO group;
        public int id;
        public String name;
        public Boolean dashboard;
        public String viewContent;
        public Boolean template;

        public Builder() {
        }

        /**
         * Writes each builder field once. The boxed flags pass through unchanged, so a null here
         * stays null on the note and becomes false only through its accessors.
         */
        public NoteDTO build() {
            NoteDTO built = new NoteDTO();
            built.setViewContent(this.viewContent);
            built.setEditContent(this.editContent);
            built.setContent(this.content);
            built.template = this.template;
            built.group = this.group;
            built.id = this.id;
            built.name = this.name;
            built.dateCreated = this.dateCreated;
            built.friendlyName = this.friendlyName;
            built.dashboard = this.dashboard;

            return built;
        }

        public Builder content(String val) {
            content = val;
            return this;
        }

        public Builder dashboard(Boolean val) {
            dashboard = val;
            return this;
        }

        public Builder dateCreated(long val) {
            dateCreated = val;
            return this;
        }

        public Builder editContent(String val) {
            editContent = val;
            return this;
        }

        public Builder friendlyName(String val) {
            friendlyName = val;
            return this;
        }

        public Builder group(GroupDTO val) {
            group = val;
            return this;
        }

        public Builder id(int val) {
            id = val;
            return this;
        }

        public Builder name(String val) {
            name = val;
            return this;
        }

        public Builder template(Boolean val) {
            template = val;
            return this;
        }

        public Builder viewContent(String val) {
            viewContent = val;
            return this;
        }
    }
}
