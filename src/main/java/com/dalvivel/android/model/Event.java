/*
 * Holds one group calendar event as a Realm object that Parceler can also pass around as a bean.
 * Values come from three places: the EventDTO constructor, the Builder and the public setters. The
 * constructor copies an API response and writes zeros or false where numbers or flags are absent.
 * The Builder sets fields one by one on a single instance. Every public getter and setter goes
 * through its realmGet$/realmSet$ pair, which reads or writes the backing field, and getTimeZone
 * turns the stored zone id back into a TimeZone.
 */
package com.dalvivel.android.model;

import com.dalvivel.android.data.api.dto.EventDTO;

import org.parceler.Parcel;
import org.parceler.Transient;

import java.util.TimeZone;

import io.realm.RealmObject;

/**
 * A calendar event of a group. Stored by Realm (id is the primary key). The reminder date is
 * boxed: an event without a reminder has none.
 */
@Parcel(value = Parcel.Serialization.BEAN, implementations = app.model.realm.EventRealmProxy.class, analyze = Event.class)
public class Event extends RealmObject {

    /**
     * Primary key; it is 0 when the Event comes from a DTO without an id, or from a Builder that
     * never calls id.
     */
    private int id;
    private String friendlyName;
    private String description;
    /**
     * The DTO constructor writes 0 for either date when the response lacks it, so 0 here stands
     * for a missing date.
     */
    private long startDate;
    private long endDate;
    private boolean allDay;
    private String location;
    /**
     * Copied from the DTO, 0 when absent; Builder.attendeeLimit writes this same field.
     */
    private int attendees;
    /**
     * Only the group's id is kept, not the group itself; it is 0 when the DTO has no group.
     */
    private int groupId;
    /**
     * Null means no reminder; neither the constructor nor the Builder puts a default in its place.
     */
    private Long dateReminder;
    private String recurrenceRule;
    /**
     * A zone id string such as "Europe/Berlin"; null makes getTimeZone fall back to the device
     * zone.
     */
    private String timeZoneId;

    public Event() {
    }

    /**
     * Each boxed number is unboxed behind a null check, while strings and the reminder are copied
     * as they are, null included. For example, a response with startDate null and attendees 12
     * yields startDate 0 and attendees 12.
     */
    public Event(EventDTO dto) {
        realmSet$id(dto.getId() != null ? dto.getId() : 0);
        realmSet$friendlyName(dto.getFriendlyName());
        realmSet$description(dto.getDescription());
        realmSet$startDate(dto.getStartDate() != null ? dto.getStartDate() : 0L);
        realmSet$endDate(dto.getEndDate() != null ? dto.getEndDate() : 0L);
        // Boolean.TRUE.equals turns a null allDay into false instead of failing on unboxing.
        realmSet$allDay(Boolean.TRUE.equals(dto.getAllDay()));
        realmSet$location(dto.getLocation());
        realmSet$attendees(dto.getAttendees() != null ? dto.getAttendees() : 0);
        // getId is read only after the null check, so an event without a group gets groupId 0.
        realmSet$groupId(dto.getGroup() != null ? dto.getGroup().getId() : 0);
        realmSet$dateReminder(dto.getDateReminder());
        realmSet$recurrenceRule(dto.getRecurrence());
        realmSet$timeZoneId(dto.getTimeZone());
    }

    public int getId() { return realmGet$id(); }
    public void setId(int id) { realmSet$id(id); }
    public String getFriendlyName() { return realmGet$friendlyName(); }
    public void setFriendlyName(String friendlyName) { realmSet$friendlyName(friendlyName); }
    public String getDescription() { return realmGet$description(); }
    public void setDescription(String description) { realmSet$description(description); }
    public long getStartDate() { return realmGet$startDate(); }
    public void setStartDate(long startDate) { realmSet$startDate(startDate); }
    public long getEndDate() { return realmGet$endDate(); }
    public void setEndDate(long endDate) { realmSet$endDate(endDate); }
    public boolean isAllDay() { return realmGet$allDay(); }
    public void setAllDay(boolean allDay) { realmSet$allDay(allDay); }
    public String getLocation() { return realmGet$location(); }
    public void setLocation(String location) { realmSet$location(location); }
    public int getAttendees() { return realmGet$attendees(); }
    public void setAttendees(int attendees) { realmSet$attendees(attendees); }
    public int getGroupId() { return realmGet$groupId(); }
    public void setGroupId(int groupId) { realmSet$groupId(groupId); }
    public Long getDateReminder() { return realmGet$dateReminder(); }
    public void setDateReminder(Long dateReminder) { realmSet$dateReminder(dateReminder); }
    public String getRecurrenceRule() { return realmGet$recurrenceRule(); }
    public void setRecurrenceRule(String recurrenceRule) { realmSet$recurrenceRule(recurrenceRule); }
    public String getTimeZoneId() { return realmGet$timeZoneId(); }
    public void setTimeZoneId(String timeZoneId) { realmSet$timeZoneId(timeZoneId); }

    /** The event's time zone; the device's zone when the event has none. */
    @Transient
    public TimeZone getTimeZone() {
        String zone = realmGet$timeZoneId();
        // TimeZone.getTimeZone returns GMT for an id it does not recognise, so a malformed stored
        // id yields GMT rather than the device zone; only a null id gives TimeZone.getDefault().
        return zone != null ? TimeZone.getTimeZone(zone) : TimeZone.getDefault();
    }

    /**
     * These accessors are called by the public getters, setters, constructor and Builder; they
     * read and write the backing fields with no checks.
     */
    public int realmGet$id() { return id; }
    public void realmSet$id(int value) { id = value; }
    public String realmGet$friendlyName() { return friendlyName; }
    public void realmSet$friendlyName(String value) { friendlyName = value; }
    public String realmGet$description() { return description; }
    public void realmSet$description(String value) { description = value; }
    public long realmGet$startDate() { return startDate; }
    public void realmSet$startDate(long value) { startDate = value; }
    public long realmGet$endDate() { return endDate; }
    public void realmSet$endDate(long value) { endDate = value; }
    public boolean realmGet$allDay() { return allDay; }
    public void realmSet$allDay(boolean value) { allDay = value; }
    public String realmGet$location() { return location; }
    public void realmSet$location(String value) { location = value; }
    public int realmGet$attendees() { return attendees; }
    public void realmSet$attendees(int value) { attendees = value; }
    public int realmGet$groupId() { return groupId; }
    public void realmSet$groupId(int value) { groupId = value; }
    public Long realmGet$dateReminder() { return dateReminder; }
    public void realmSet$dateReminder(Long value) { dateReminder = value; }
    public String realmGet$recurrenceRule() { return recurrenceRule; }
    public void realmSet$recurrenceRule(String value) { recurrenceRule = value; }
    public String realmGet$timeZoneId() { return timeZoneId; }
    public void realmSet$timeZoneId(String value) { timeZoneId = value; }

    /**
     * Writes into one Event made together with the Builder, so build returns that same instance
     * each time, and builder calls made after build change an Event already returned.
     */
    public static final class Builder {
        private final Event event = new Event();

        public Builder id(int val) { event.realmSet$id(val); return this; }
        public Builder friendlyName(String val) { event.realmSet$friendlyName(val); return this; }
        public Builder description(String val) { event.realmSet$description(val); return this; }
        public Builder location(String val) { event.realmSet$location(val); return this; }
        public Builder allDay(boolean val) { event.realmSet$allDay(val); return this; }
        public Builder startDate(long val) { event.realmSet$startDate(val); return this; }
        public Builder endDate(long val) { event.realmSet$endDate(val); return this; }
        public Builder dateReminder(Long val) { event.realmSet$dateReminder(val); return this; }
        public Builder recurrenceRule(String val) { event.realmSet$recurrenceRule(val); return this; }
        /**
         * Stores only the zone's id, so a TimeZone for "Asia/Tokyo" is kept as "Asia/Tokyo"; null
         * clears the id, and getTimeZone then returns the device zone.
         */
        public Builder timeZone(TimeZone val) { event.realmSet$timeZoneId(val != null ? val.getID() : null); return this; }
        /** The attendee limit is what the attendees column holds. */
        public Builder attendeeLimit(int val) { event.realmSet$attendees(val); return this; }

        /**
         * Nothing is checked here; any value never set keeps its default, such as groupId 0 (the
         * Builder has no method for it) and a null zone id.
         */
        public Event build() {
            return event;
        }
    }
}
