/*
 * Models a group of an account together with its branding colours, logo value and the components
 * switched on for it, as a Realm object that Parceler can serialise as a bean. The GroupDTO
 * constructor builds a nested Account, converts the branding colours through Account.parseColor
 * and turns the components set into one flag per component. Public accessors delegate to
 * realmGet$/realmSet$ pairs, except those for the custom names map, which read and write the field
 * directly. The Builder collects only an id and an account and creates a fresh Group on each
 * build.
 */
package com.dalvivel.android.model;

import com.dalvivel.android.data.api.dto.GroupDTO;

import org.parceler.Parcel;

import java.util.Map;
import java.util.Set;

import io.realm.RealmObject;

/**
 * A group (space) of an account, with the components it has switched on. Stored by Realm (id is
 * the primary key); the custom names are not stored.
 */
@Parcel(value = Parcel.Serialization.BEAN, implementations = j.c.c1.class, analyze = Group.class)
public class Group extends RealmObject {

    private int id;
    private String friendlyName;
    private String logoUrl;
    /**
     * A full Account embedded in the group, built from the DTO's account; null when the response
     * has none.
     */
    private Account account;
    /**
     * Colours held as ints from Account.parseColor; both stay 0 when the response has no branding.
     */
    private int headerColor;
    private int textColor;
    /**
     * One flag per component; each stays false when the DTO's components set is null.
     */
    private boolean activityEnabled;
    private boolean filesEnabled;
    private boolean notesEnabled;
    private boolean discussionsEnabled;
    private boolean eventsEnabled;
    private boolean tasksEnabled;
    private boolean chatEnabled;
    private boolean dashboardsEnabled;
    /**
     * Boxed, unlike the other flags, so it can hold null; isCrisisEnabled reads null as false.
     */
    private Boolean crisisEnabled;
    private int members;
    /**
     * Has no realmGet$/realmSet$ pair: its accessors touch the field directly, and the DTO
     * constructor never fills it.
     */
    private Map<String, String> customNames;

    public Group() {
    }

    /**
     * Each component flag is set when the group's components name it ("activity", "files",
     * "notes", "discussions", "events", "tasks", "chat", "dashboards", "crisis"). The logo URL is
     * the group's hash when its branding has a logo.
     */
    public Group(GroupDTO dto) {
        // id and members are copied as they are, with no null check or default.
        realmSet$id(dto.getId());
        realmSet$friendlyName(dto.getFriendlyName());
        realmSet$members(dto.getMembers());
        if (dto.getAccount() != null) {
            realmSet$account(new Account(dto.getAccount()));
        }
        // With no branding, headerColor and textColor stay 0 and logoUrl stays null.
        GroupDTO.Branding branding = dto.getBranding();
        if (branding != null) {
            realmSet$headerColor(Account.parseColor(branding.getHeaderColor()));
            realmSet$textColor(Account.parseColor(branding.getTextColor()));
            // Stores the group's hash as the logo value whenever the branding reports a logo. For
            // example, hash "a1b2" with logo true gives logoUrl "a1b2", and with logo false gives
            // null.
            realmSet$logoUrl(branding.isLogo() ? dto.getHash() : null);
        }
        Set<String> components = dto.getComponents();
        // A null set leaves every flag false and crisisEnabled null. A set {"files","chat"} turns
        // on only filesEnabled and chatEnabled and sets crisisEnabled to false, not null.
        if (components != null) {
            realmSet$activityEnabled(components.contains("activity"));
            realmSet$filesEnabled(components.contains("files"));
            realmSet$notesEnabled(components.contains("notes"));
            realmSet$discussionsEnabled(components.contains("discussions"));
            realmSet$eventsEnabled(components.contains("events"));
            realmSet$tasksEnabled(components.contains("tasks"));
            realmSet$chatEnabled(components.contains("chat"));
            realmSet$dashboardsEnabled(components.contains("dashboards"));
            // The boolean from contains is boxed here, so a group built from a DTO that has
            // components always has a non-null crisis flag.
            realmSet$crisisEnabled(components.contains("crisis"));
        }
    }

    public int getId() { return realmGet$id(); }
    public void setId(int id) { realmSet$id(id); }
    public String getFriendlyName() { return realmGet$friendlyName(); }
    public void setFriendlyName(String friendlyName) { realmSet$friendlyName(friendlyName); }
    public String getLogoUrl() { return realmGet$logoUrl(); }
    public void setLogoUrl(String logoUrl) { realmSet$logoUrl(logoUrl); }
    public Account getAccount() { return realmGet$account(); }
    public void setAccount(Account account) { realmSet$account(account); }
    public int getHeaderColor() { return realmGet$headerColor(); }
    public void setHeaderColor(int headerColor) { realmSet$headerColor(headerColor); }
    public int getTextColor() { return realmGet$textColor(); }
    public void setTextColor(int textColor) { realmSet$textColor(textColor); }
    public int getMembers() { return realmGet$members(); }
    public void setMembers(int members) { realmSet$members(members); }
    public boolean isActivityEnabled() { return realmGet$activityEnabled(); }
    public void setActivityEnabled(boolean value) { realmSet$activityEnabled(value); }
    public boolean isFilesEnabled() { return realmGet$filesEnabled(); }
    public void setFilesEnabled(boolean value) { realmSet$filesEnabled(value); }
    public boolean isNotesEnabled() { return realmGet$notesEnabled(); }
    public void setNotesEnabled(boolean value) { realmSet$notesEnabled(value); }
    public boolean isDiscussionsEnabled() { return realmGet$discussionsEnabled(); }
    public void setDiscussionsEnabled(boolean value) { realmSet$discussionsEnabled(value); }
    public boolean isEventsEnabled() { return realmGet$eventsEnabled(); }
    public void setEventsEnabled(boolean value) { realmSet$eventsEnabled(value); }
    public boolean isTasksEnabled() { return realmGet$tasksEnabled(); }
    public void setTasksEnabled(boolean value) { realmSet$tasksEnabled(value); }
    public boolean isChatEnabled() { return realmGet$chatEnabled(); }
    public void setChatEnabled(boolean value) { realmSet$chatEnabled(value); }
    public boolean isDashboardsEnabled() { return realmGet$dashboardsEnabled(); }
    public void setDashboardsEnabled(boolean value) { realmSet$dashboardsEnabled(value); }
    /** A group stored before the crisis flag existed has none: that reads as false. */
    public boolean isCrisisEnabled() { return Boolean.TRUE.equals(realmGet$crisisEnabled()); }
    /**
     * Writes a boxed true or false, so after this call the stored flag is never null.
     */
    public void setCrisisEnabled(boolean value) { realmSet$crisisEnabled(value); }
    /**
     * The map is returned and replaced by reference, with no copy.
     */
    public Map<String, String> getCustomNames() { return customNames; }
    public void setCustomNames(Map<String, String> customNames) { this.customNames = customNames; }

    /**
     * Field accessors called by the public getters, the setters, the constructor and the Builder.
     */
    public int realmGet$id() { return id; }
    public void realmSet$id(int value) { id = value; }
    public String realmGet$friendlyName() { return friendlyName; }
    public void realmSet$friendlyName(String value) { friendlyName = value; }
    public String realmGet$logoUrl() { return logoUrl; }
    public void realmSet$logoUrl(String value) { logoUrl = value; }
    public Account realmGet$account() { return account; }
    public void realmSet$account(Account value) { account = value; }
    public int realmGet$headerColor() { return headerColor; }
    public void realmSet$headerColor(int value) { headerColor = value; }
    public int realmGet$textColor() { return textColor; }
    public void realmSet$textColor(int value) { textColor = value; }
    public boolean realmGet$activityEnabled() { return activityEnabled; }
    public void realmSet$activityEnabled(boolean value) { activityEnabled = value; }
    public boolean realmGet$filesEnabled() { return filesEnabled; }
    public void realmSet$filesEnabled(boolean value) { filesEnabled = value; }
    public boolean realmGet$notesEnabled() { return notesEnabled; }
    public void realmSet$notesEnabled(boolean value) { notesEnabled = value; }
    public boolean realmGet$discussionsEnabled() { return discussionsEnabled; }
    public void realmSet$discussionsEnabled(boolean value) { discussionsEnabled = value; }
    public boolean realmGet$eventsEnabled() { return eventsEnabled; }
    public void realmSet$eventsEnabled(boolean value) { eventsEnabled = value; }
    public boolean realmGet$tasksEnabled() { return tasksEnabled; }
    public void realmSet$tasksEnabled(boolean value) { tasksEnabled = value; }
    public boolean realmGet$chatEnabled() { return chatEnabled; }
    public void realmSet$chatEnabled(boolean value) { chatEnabled = value; }
    public boolean realmGet$dashboardsEnabled() { return dashboardsEnabled; }
    public void realmSet$dashboardsEnabled(boolean value) { dashboardsEnabled = value; }
    public Boolean realmGet$crisisEnabled() { return crisisEnabled; }
    public void realmSet$crisisEnabled(Boolean value) { crisisEnabled = value; }
    public int realmGet$members() { return members; }
    public void realmSet$members(int value) { members = value; }

    /**
     * Keeps id and account in its own fields and copies them into a new Group in build. Each build
     * therefore returns a separate Group, and later builder calls do not touch one already built.
     */
    public static final class Builder {
        private int id;
        private Account account;

        public Builder id(int val) {
            id = val;
            return this;
        }

        public Builder account(Account val) {
            account = val;
            return this;
        }

        /**
         * Every other field keeps its default: flags false, colours 0, members 0 and crisisEnabled
         * null, which reads as false.
         */
        public Group build() {
            Group group = new Group();
            group.realmSet$id(id);
            group.realmSet$account(account);
            return group;
        }
    }
}
