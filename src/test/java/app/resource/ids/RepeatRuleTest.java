package app.resource.ids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import b.w.u;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An event's repeat rule as the details and edit screens show it (through the pinned resource ids). */
@RunWith(RobolectricTestRunner.class)
public class RepeatRuleTest {

    static String text(String rule, boolean withEnd) {
        Context context = RuntimeEnvironment.getApplication();
        a_2 recurrence = new a_2();
        recurrence.a(rule);
        return u.a(context, context.getResources(), recurrence, withEnd);
    }

    @Test
    public void rulesReadAsText() {
        assertEquals("Every 2 weeks on Mon, Wed; for 5 times", text("FREQ=WEEKLY;INTERVAL=2;BYDAY=MO,WE;COUNT=5", true));
        assertEquals("Every 2 weeks on Mon, Wed", text("FREQ=WEEKLY;INTERVAL=2;BYDAY=MO,WE;COUNT=5", false));
        assertEquals("Every weekday (Mon–Fri)", text("RRULE:FREQ=WEEKLY;BYDAY=MO,TU,WE,TH,FR", true));
        assertEquals("Monthly (every second Monday)", text("FREQ=MONTHLY;BYDAY=2MO", true));
        assertEquals("Daily", text("FREQ=DAILY", true));
        // a frequency the app does not offer has no text
        assertNull(text("FREQ=HOURLY", true));
    }

    @Test
    public void ruleTextRoundTrips() {
        a_2 recurrence = new a_2();
        recurrence.a("FREQ=MONTHLY;INTERVAL=3;UNTIL=20241231T000000Z;BYMONTHDAY=15");
        assertEquals("FREQ=MONTHLY;INTERVAL=3;UNTIL=20241231T000000Z;BYMONTHDAY=15", recurrence.toString());
    }
}
