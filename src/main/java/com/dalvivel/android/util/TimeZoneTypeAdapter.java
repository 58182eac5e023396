/*
 * Serialises a TimeZone as a JSON object whose single "displayName" member holds the zone ID, e.g.
 * {"displayName":"UTC"}, and reads that same shape back into a TimeZone.
 */
package com.dalvivel.android.util;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.TimeZone;

public class TimeZoneTypeAdapter extends TypeAdapter {

  @Override
  public void write(final JsonWriter writer, final Object value) throws IOException {
    // A null value is written as a JSON null.
    if (null == value) {
      writer.nullValue();
      return;
    }
    final TimeZone zone = (TimeZone)value;
    writer.beginObject();
    writer.name("displayName");
    writer.value(zone.getID());
    writer.endObject();
  }

  @Override
  public Object read(final JsonReader reader) throws IOException {
    reader.beginObject();
    // The name is read and discarded, so any one string member is accepted; a second member makes
    // endObject throw.
    reader.nextName();
    final String zoneId = reader.nextString();
    reader.endObject();
    if (null == zoneId) {
      return null;
    }
    // An unrecognised ID yields GMT rather than an error.
    return TimeZone.getTimeZone(zoneId);
  }
}
