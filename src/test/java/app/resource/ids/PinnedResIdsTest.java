/*
 * Uses reflection to check that each public int field of ArrayResIds, RecurrenceResIds and
 * StringResIds holds a resource id whose entry name equals the field's name and whose type
 * matches. It also checks that the two nth-weekday recurrence arrays each have five entries.
 */
package app.resource.ids;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The ids that app/resource/ids pins must name the packaged resources of the same name and type. */
@RunWith(RobolectricTestRunner.class)
public class PinnedResIdsTest {
    private final Resources res = RuntimeEnvironment.getApplication().getResources();

    @Test
    public void everyPinnedIdNamesItsResource() throws Exception {
        assertPinned(ArrayResIds.class, "array");
        assertPinned(RecurrenceResIds.class, "plurals");
        assertPinned(StringResIds.class, "string");
    }

    @Test
    public void nthWeekdayArraysHoldFiveOrdinals() {
        // the recurrence formatter indexes them with (monthDay - 1) / 7, 0 to 4
        assertEquals(5, res.getStringArray(ArrayResIds.repeat_by_nth_mon).length);
        assertEquals(5, res.getStringArray(ArrayResIds.repeat_by_nth_sun).length);
    }

    /**
     * getFields lists only public fields, and getInt(null) requires them to be static; the field's
     * name is the assertion message, so a failure names the id at fault.
     */
    private void assertPinned(Class<?> ids, String type) throws IllegalAccessException {
        for (Field f : ids.getFields()) {
            int id = f.getInt(null);
            assertEquals(f.getName(), res.getResourceEntryName(id));
            assertEquals(f.getName(), type, res.getResourceTypeName(id));
        }
    }
}
