/*
 * Holds a calendar event as public fields that a JSON mapper can fill, with getters for reading
 * and a fluent Builder for assembling one in code. The Builder collects values in its own fields,
 * and build() passes it to a private constructor that copies them across. Builder(EventDTO) goes
 * the other way, so an existing event can be changed and rebuilt. Setting a recurrence rule also
 * derives the recurrence end date from that rule, so the order of the recurrence() and
 * recurrenceEndDate() calls decides which end date is kept.
 */
package com.dalvivel.android.data.api.dto;

import app.calendar.recurrence.rule.RecurrenceParser;

import com.google.gson.annotations.SerializedName;

/**
 * Calendar Event
 */
public class EventDTO {
    public Boolean allDay;
    public Integer attendees;
    public Long dateReminder;
    /**
     * Gson reads and writes this field under the JSON key viewContent, not description.
     */
    @SerializedName("viewContent")
    public String description;
    public String friendlyName;
    public GroupDTO group;
    public Integer id;
    public Long endDate;
    public Long startDate;
    public String recurrence;
    public String location;
    public Long recurrenceEndDate;
    public String timeZone;
    public UserDTO creator;

    public Boolean getAllDay() {
        return allDay;
    }

    public Integer getAttendees() {
        return attendees;
    }

    public UserDTO getCreator() {
        return creator;
    }

    public Long getDateReminder() {
        return dateReminder;
    }

    public String getDescription() {
        return description;
    }

    public Long getEndDate() {
        return endDate;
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

    public String getLocation() {
        return location;
    }

    public String getRecurrence() {
        return recurrence;
    }

    public Long getRecurrenceEndDate() {
        return recurrenceEndDate;
    }

    public Long getStartDate() {
        return startDate;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public EventDTO() {
    }

    /**
     * Copies each builder value by reference, so the nested group and creator objects are shared
     * with the builder, not cloned.
     */
    private EventDTO(Builder builder) {
        id = builder.id;
        friendlyName = builder.friendlyName;
        description = builder.description;
        startDate = builder.startDate;
        endDate = builder.endDate;
        allDay = builder.allDay;
        location = builder.location;
        attendees = builder.attendees;
        dateReminder = builder.dateReminder;
        group = builder.group;
        recurrence = builder.recurrence;
        // The end date comes from the builder's dateEndRecurrence, which is the field that both
        // recurrence() and recurrenceEndDate() write.
        recurrenceEndDate = builder.dateEndRecurrence;
        timeZone = builder.timeZone;
        creator = builder.creator;
    }

    public static final class Builder {
        public Boolean allDay;
        public Integer attendeeLimit;
        public Integer attendees;
        public Long dateReminder;
        public Long dateEndRecurrence;
        public String description;
        public String friendlyName;
        public GroupDTO group;
        public Integer id;
        public Long endDate;
        public Long startDate;
        public String recurrence;
        public String location;
        public Long recurrenceEndDate;
        public String timeZone;
        public UserDTO creator;

        public Builder() {
        }

        public Builder allDay(Boolean val) {
            allDay = val;
            return this;
        }

        public Builder attendeeLimit(Integer val) {
            attendeeLimit = val;
            return this;
        }

        public Builder attendees(Integer val) {
            attendees = val;
            return this;
        }

        public EventDTO build() {
            return new EventDTO(this);
        }

        public Builder creator(UserDTO val) {
            creator = val;
            return this;
        }

        public Builder dateReminder(Long val) {
            dateReminder = val;
            return this;
        }

        public Builder description(String val) {
            description = val;
            return this;
        }

        public Builder endDate(Long val) {
            endDate = val;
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

        public Builder id(Integer val) {
            id = val;
            return this;
        }

        public Builder location(String val) {
            location = val;
            return this;
        }

        /**
         * Stores the rule, and when it is non-null parses it to fill dateEndRecurrence. A null
         * rule clears any end date set earlier. If recurrenceEndDate() is called first, its
         * explicit value is kept; if it is called afterwards, it overwrites whatever the rule
         * produced.
         */
        public Builder recurrence(String val) {
            recurrence = val;
            if (val != null) {
                RecurrenceParser recurrenceParser = new RecurrenceParser();
                recurrenceParser.parse(val);

                // Take the end date from the rule's digits unless one was already set
                if (dateEndRecurrence == null && recurrenceParser.value != null && !recurrenceParser.value.isEmpty()) {
                    // Removes every run of non-digits and reads the rest as a long, so a parser
                    // value of "12T34Z" becomes 1234. A value with no digits leaves an empty
                    // string, and parseLong then throws NumberFormatException. It also throws when
                    // the digits are too many to fit in a long.
                    dateEndRecurrence = Long.parseLong(recurrenceParser.value.replaceAll("\\D+", ""));
                }
            } else {
                // Clearing the rule also drops the end date, so the built event carries no end
                // date left over from an earlier rule.
                dateEndRecurrence = null;
            }
            return this;
        }

        public Builder recurrenceEndDate(Long val) {
            dateEndRecurrence = val;
            return this;
        }

        public Builder startDate(Long val) {
            startDate = val;
            return this;
        }

        public Builder timeZone(String val) {
            timeZone = val;
            return this;
        }

        /**
         * Starts from an existing event so that chosen fields can be changed. Because the end date
         * is loaded into dateEndRecurrence, a later recurrence() call with a new rule keeps this
         * end date and does not derive a new one.
         */
        public Builder(EventDTO copy) {
            id = copy.id;
            friendlyName = copy.friendlyName;
            description = copy.description;
            startDate = copy.startDate;
            endDate = copy.endDate;
            allDay = copy.allDay;
            location = copy.location;
            attendees = copy.attendees;
            dateReminder = copy.dateReminder;
            group = copy.group;
            recurrence = copy.recurrence;
            dateEndRecurrence = copy.recurrenceEndDate;
            timeZone = copy.timeZone;
            creator = copy.creator;
        }
    }
}
