package com.dalvivel.android.util;

import android.net.Uri;

import f.g.c.TypeAdapter;
import f.g.c.y.JsonReader;
import f.g.c.y.JsonWriter;

import java.io.IOException;

public class UriTypeAdapter extends TypeAdapter {

  @Override
  public void write(JsonWriter writer, Object value) throws IOException {
    // A null value writes nothing at all, not even a JSON null.
    if (null == value) {
      return;
    }
    Uri uri = (Uri) value;
    writer.d();
    // The URI string is stored under the key "displayName", the same key TimeZoneTypeAdapter uses.
    writer.b("displayName");
    writer.d(uri.toString());
    writer.f();
  }

  @Override
  public Object read(JsonReader reader) throws IOException {
    reader.b();
    reader.A();
    String zoneId = reader.C();
    reader.h();
    // A missing string reads back as null; anything else goes through Uri.parse.
    if (null == zoneId) {
      return null;
    }
    return Uri.parse(zoneId);
  }
}
