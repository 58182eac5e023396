package com.dalvivel.android.util;

import f.g.c.TypeAdapter;
import f.g.c.y.JsonReader;
import f.g.c.y.JsonWriter;

import java.io.IOException;
import java.util.TimeZone;

public class TimeZoneTypeAdapter extends TypeAdapter {

  @Override
  public void write(final JsonWriter writer, final Object value) throws IOException {
    // A null value writes nothing at all, not even a JSON null.
    if (null == value) {
      return;
    }
    final TimeZone zone = (TimeZone)value;
    writer.d();
    // The zone is stored by its ID under the key "displayName".
    writer.b("displayName");
    writer.d(zone.getID());
    writer.f();
  }

  @Override
  public Object read(final JsonReader reader) throws IOException {
    reader.b();
    reader.A();
    final String zoneId = reader.C();
    reader.h();
    // A missing ID reads back as null rather than a default zone.
    if (null == zoneId) {
      return null;
    }
    // An unknown ID yields the GMT zone, not null or an error.
    return TimeZone.getTimeZone(zoneId);
  }
}
