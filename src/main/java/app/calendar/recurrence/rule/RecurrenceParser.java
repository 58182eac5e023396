package app.calendar.recurrence.rule;

/**
 * Reads the end of a recurrence rule (RFC 5545 RRULE, e.g. "FREQ=WEEKLY;UNTIL=20240131T000000Z").
 */
public class RecurrenceParser {
    /**
     * The rule's UNTIL part, or null when the rule has none.
     */
    public String value;

    public void parse(String rrule) {
        value = null;
        for (String part : rrule.split(";")) {
            int eq = part.indexOf('=');
            if (eq > 0 && part.substring(0, eq).trim().equalsIgnoreCase("UNTIL")) {
                value = part.substring(eq + 1).trim();
            }
        }
    }
}
