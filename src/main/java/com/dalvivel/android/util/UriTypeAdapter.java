/*
 * Serialises a Uri as a JSON object whose single "displayName" member holds its string form, and
 * rebuilds it with Uri.parse when reading.
 */
package com.dalvivel.android.util;

import android.net.Uri;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class UriTypeAdapter extends TypeAdapter {

  @Override
  public void write(JsonWriter writer, Object value) throws IOException {
    // A null value writes a JSON null.
    if (null == value) {
      writer.nullValue();
      return;
    }
    Uri uri = (Uri) value;
    writer.beginObject();
    writer.name("displayName");
    writer.value(uri.toString());
    writer.endObject();
  }

  @Override
  public Object read(JsonReader reader) throws IOException {
    reader.beginObject();
    // Only the first member's value is used, whatever its name; any further member makes endObject
    // throw.
    reader.nextName();
    String zoneId = reader.nextString();
    reader.endObject();
    if (null == zoneId) {
      return null;
    }
    // Uri.parse does not validate, so malformed text still produces a Uri.
    return Uri.parse(zoneId);
  }
}
