/*
 * Binds an Event to one row of the Realm table "Event". A static block builds the twelve-property
 * schema, EventColumnInfo resolves each property name to a column index, and each
 * realmGet$/realmSet$ pair reads or writes that row after checking that the Realm is valid.
 * realm$injectObjectContext copies the realm, row, column info and flags from the shared
 * BaseRealm.objectContext into a ProxyState, so a caller must fill that context before
 * constructing a proxy and clear it afterwards, as copyOrUpdate does. copyOrUpdate turns an Event
 * into a managed proxy, either overwriting the row whose id matches or inserting a new row, and
 * records each result in a cache. toString renders every field.
 */
package app.model.realm;

import com.dalvivel.android.model.Event;

import app.model.realm.internal.ColumnInfo;
import app.model.realm.internal.RealmObjectProxy;
import app.model.realm.internal.Row;
import app.util.StringHelper;
import io.realm.RealmFieldType;
import io.realm.exceptions.RealmException;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

public class EventRealmProxy extends Event implements RealmObjectProxy, EventRealmProxyInterface {
  public static final OsObjectSchemaInfo schemaInfo;

  /**
   * Stores the column index of each Event property, resolved from the schema. Accessors and
   * copyOrUpdate read these fields instead of names.
   */
  public static final class EventColumnInfo extends ColumnInfo {

    public long idColumnIndex;
    public long friendlyNameColumnIndex;
    public long descriptionColumnIndex;
    public long startDateColumnIndex;
    public long endDateColumnIndex;
    public long allDayColumnIndex;
    public long locationColumnIndex;
    public long attendeesColumnIndex;
    public long groupIdColumnIndex;
    public long dateReminderColumnIndex;
    public long recurrenceRuleColumnIndex;
    public long timeZoneIdColumnIndex;
    /**
     * Largest column index reported by the object schema; copyOrUpdate passes it to every
     * OsObjectBuilder it creates.
     */
    public long maxColumnIndex;

    public EventColumnInfo(OsSchemaInfo schemaInfo) {
      // The 12 equals the number of properties resolved below and registered in the static schema
      // block.
      super(12, true);
      OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Event");

      // Names passed here must be the same strings registered for "Event" in the static block, so
      // renaming a property means changing both places.
      this.idColumnIndex = addColumnDetails("id", "id", objectSchemaInfo);
      this.friendlyNameColumnIndex = addColumnDetails("friendlyName", "friendlyName", objectSchemaInfo);
      this.descriptionColumnIndex = addColumnDetails("description", "description", objectSchemaInfo);
      this.startDateColumnIndex = addColumnDetails("startDate", "startDate", objectSchemaInfo);
      this.endDateColumnIndex = addColumnDetails("endDate", "endDate", objectSchemaInfo);
      this.allDayColumnIndex = addColumnDetails("allDay", "allDay", objectSchemaInfo);
      this.locationColumnIndex = addColumnDetails("location", "location", objectSchemaInfo);
      this.attendeesColumnIndex = addColumnDetails("attendees", "attendees", objectSchemaInfo);
      this.groupIdColumnIndex = addColumnDetails("groupId", "groupId", objectSchemaInfo);
      this.dateReminderColumnIndex = addColumnDetails("dateReminder", "dateReminder", objectSchemaInfo);
      this.recurrenceRuleColumnIndex = addColumnDetails("recurrenceRule", "recurrenceRule", objectSchemaInfo);
      this.timeZoneIdColumnIndex = addColumnDetails("timeZoneId", "timeZoneId", objectSchemaInfo);
      this.maxColumnIndex = objectSchemaInfo.getMaxColumnIndex();
    }

    /**
     * Overwrites every index in the destination, maxColumnIndex included, with the source's
     * values. Both arguments are cast, so any other ColumnInfo subtype throws ClassCastException.
     */
    @Override
    public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
      final EventColumnInfo src = (EventColumnInfo) rawSrc;
      final EventColumnInfo dst = (EventColumnInfo) rawDst;
      dst.idColumnIndex = src.idColumnIndex;
      dst.friendlyNameColumnIndex = src.friendlyNameColumnIndex;
      dst.descriptionColumnIndex = src.descriptionColumnIndex;
      dst.startDateColumnIndex = src.startDateColumnIndex;
      dst.endDateColumnIndex = src.endDateColumnIndex;
      dst.allDayColumnIndex = src.allDayColumnIndex;
      dst.locationColumnIndex = src.locationColumnIndex;
      dst.attendeesColumnIndex = src.attendeesColumnIndex;
      dst.groupIdColumnIndex = src.groupIdColumnIndex;
      dst.dateReminderColumnIndex = src.dateReminderColumnIndex;
      dst.recurrenceRuleColumnIndex = src.recurrenceRuleColumnIndex;
      dst.timeZoneIdColumnIndex = src.timeZoneIdColumnIndex;
      dst.maxColumnIndex = src.maxColumnIndex;
    }
  }

  /**
   * Both this and proxyState stay null until realm$injectObjectContext runs, and every accessor
   * dereferences them without a check.
   */
  public EventColumnInfo columnInfo;
  public ProxyState<Event> proxyState;

  public EventRealmProxy() {
    // proxyState has no field initializer, so a value injected before this body runs is kept. If
    // injection has not happened yet, proxyState is null and this line throws
    // NullPointerException.
    proxyState.setConstructionFinished();
  }

  @Override
  public void realm$injectObjectContext() {
    // Injection happens at most once per proxy: a second call keeps the first realm and row.
    if (proxyState != null) {
      return;
    }
    // The shared context must already hold the realm, row and EventColumnInfo for this object;
    // copyOrUpdate sets them just before new EventRealmProxy() and clears them afterwards.
    final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
    // A context holding another model's ColumnInfo fails here with ClassCastException.
    this.columnInfo = (EventColumnInfo) context.columnInfo;
    this.proxyState = new ProxyState<>(this);
    proxyState.realm = context.realm;
    proxyState.row = context.row;
    proxyState.acceptDefaultValue = context.acceptDefaultValue;
    proxyState.excludeFields = context.excludeFields;
  }

  @Override
  @SuppressWarnings("cast")
  public int realmGet$id() {
    // The int id lives in an integer column that is read as long and narrowed with an int cast.
    proxyState.realm.checkIfValid();
    return (int) proxyState.row.getLong(columnInfo.idColumnIndex);
  }

  @Override
  public void realmSet$id(int value) {
    if (proxyState.underConstruction) {
      // default value of the primary key is always ignored.
      return;
    }

    // After construction this setter cannot succeed: it throws either from checkIfValid or with
    // RealmException, so the id of a constructed proxy cannot change through it.
    proxyState.realm.checkIfValid();
    throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
  }

  @Override
  @SuppressWarnings("cast")
  public String realmGet$friendlyName() {
    proxyState.realm.checkIfValid();
    return (java.lang.String) proxyState.row.getString(columnInfo.friendlyNameColumnIndex);
  }

  @Override
  public void realmSet$friendlyName(String value) {
    // Calls made while the proxy is still under construction are dropped when acceptDefaultValue
    // is false, which copyOrUpdate sets in both its paths. They therefore cannot overwrite the row
    // the proxy was bound to.
    if (proxyState.underConstruction) {
      if (!proxyState.acceptDefaultValue) {
        return;
      }
      // When defaults are accepted, the value is written through the Table by row index with a
      // trailing true flag, not through the row setter used after construction.
      final Row row = proxyState.row;
      if (value == null) {
        row.getTable().setNull(columnInfo.friendlyNameColumnIndex, row.getIndex(), true);
      } else {
        row.getTable().setString(columnInfo.friendlyNameColumnIndex, row.getIndex(), value, true);
      }
      return;
    }

    // Outside construction, a null value clears the column with setNull instead of passing null to
    // setString.
    proxyState.realm.checkIfValid();
    if (value == null) {
      proxyState.row.setNull(columnInfo.friendlyNameColumnIndex);
      return;
    }
    proxyState.row.setString(columnInfo.friendlyNameColumnIndex, value);
  }

  @Override
  @SuppressWarnings("cast")
  public String realmGet$description() {
    proxyState.realm.checkIfValid();
    return (java.lang.String) proxyState.row.getString(columnInfo.descriptionColumnIndex);
  }

  @Override
  public void realmSet$description(String value) {
    // Same construction gate and null handling as realmSet$friendlyName, applied to the
    // description column.
    if (proxyState.underConstruction) {
      if (!proxyState.acceptDefaultValue) {
        return;
      }
      final Row row = proxyState.row;
      if (value == null) {
        row.getTable().setNull(columnInfo.descriptionColumnIndex, row.getIndex(), true);
      } else {
        row.getTable().setString(columnInfo.descriptionColumnIndex, row.getIndex(), value, true);
      }
      return;
    }

    proxyState.realm.checkIfValid();
    if (value == null) {
      proxyState.row.setNull(columnInfo.descriptionColumnIndex);
      return;
    }
    proxyState.row.setString(columnInfo.descriptionColumnIndex, value);
  }

  @Override
  public long realmGet$startDate() {
    proxyState.realm.checkIfValid();
    // Returns the raw stored long; no unit or conversion is applied here.
    return proxyState.row.getLong(columnInfo.startDateColumnIndex);
  }

  @Override
  public void realmSet$startDate(long value) {
    // Primitive setters keep the construction gate but have no null branch, since a long cannot be
    // null.
    if (proxyState.underConstruction) {
      if (!proxyState.acceptDefaultValue) {
        return;
      }
      final Row row = proxyState.row;
      row.getTable().setLong(columnInfo.startDateColumnIndex, row.getIndex(), value, true);
      return;
    }

    proxyState.realm.checkIfValid();
    // After construction, writes go straight to the bound row.
    proxyState.row.setLong(columnInfo.startDateColumnIndex, value);
  }

  @Override
  public long realmGet$endDate() {
    proxyState.realm.checkIfValid();
    return proxyState.row.getLong(columnInfo.endDateColumnIndex);
  }

  @Override
  public void realmSet$endDate(long value) {
    if (proxyState.underConstruction) {
      if (!proxyState.acceptDefaultValue) {
        return;
      }
      final Row row = proxyState.row;
      row.getTable().setLong(columnInfo.endDateColumnIndex, row.getIndex(), value, true);
      return;
    }

    proxyState.realm.checkIfValid();
    proxyState.row.setLong(columnInfo.endDateColumnIndex, value);
  }

  @Override
  public boolean realmGet$allDay() {
    proxyState.realm.checkIfValid();
    return proxyState.row.getBoolean(columnInfo.allDayColumnIndex);
  }

  @Override
  public void realmSet$allDay(boolean value) {
    if (proxyState.underConstruction) {
      if (!proxyState.acceptDefaultValue) {
        return;
      }
      final Row row = proxyState.row;
      // The boolean goes to the table with the same trailing true flag as the other
      // construction-time writes.
      row.getTable().setBoolean(columnInfo.allDayColumnIndex, row.getIndex(), value, true);
      return;
    }

    proxyState.realm.checkIfValid();
    proxyState.row.setBoolean(columnInfo.allDayColumnIndex, value);
  }

  @Override
  @SuppressWarnings("cast")
  public String realmGet$location() {
    proxyState.realm.checkIfValid();
    return (java.lang.String) proxyState.row.getString(columnInfo.locationColumnIndex);
  }

  @Override
  public void realmSet$location(String value) {
    if (proxyState.underConstruction) {
      if (!proxyState.acceptDefaultValue) {
        return;
      }
      final Row row = proxyState.row;
      if (value == null) {
        row.getTable().setNull(columnInfo.locationColumnIndex, row.getIndex(), true);
      } else {
        row.getTable().setString(columnInfo.locationColumnIndex, row.getIndex(), value, true);
      }
      return;
    }

    proxyState.realm.checkIfValid();
    if (value == null) {
      proxyState.row.setNull(columnInfo.locationColumnIndex);
      return;
    }
    proxyState.row.setString(columnInfo.locationColumnIndex, value);
  }

  @Override
  @SuppressWarnings("cast")
  public int realmGet$attendees() {
    proxyState.realm.checkIfValid();
    // Stored as long and narrowed to int here; the setter widens the int back when writing.
    return (int) proxyState.row.getLong(columnInfo.attendeesColumnIndex);
  }

  @Override
  public void realmSet$attendees(int value) {
    if (proxyState.underConstruction) {
      if (!proxyState.acceptDefaultValue) {
        return;
      }
      final Row row = proxyState.row;
      row.getTable().setLong(columnInfo.attendeesColumnIndex, row.getIndex(), value, true);
      return;
    }

    proxyState.realm.checkIfValid();
    proxyState.row.setLong(columnInfo.attendeesColumnIndex, value);
  }

  @Override
  @SuppressWarnings("cast")
  public int realmGet$groupId() {
    proxyState.realm.checkIfValid();
    // Same int narrowing as attendees.
    return (int) proxyState.row.getLong(columnInfo.groupIdColumnIndex);
  }

  @Override
  public void realmSet$groupId(int value) {
    if (proxyState.underConstruction) {
      if (!proxyState.acceptDefaultValue) {
        return;
      }
      final Row row = proxyState.row;
      row.getTable().setLong(columnInfo.groupIdColumnIndex, row.getIndex(), value, true);
      return;
    }

    proxyState.realm.checkIfValid();
    proxyState.row.setLong(columnInfo.groupIdColumnIndex, value);
  }

  @Override
  public Long realmGet$dateReminder() {
    proxyState.realm.checkIfValid();
    // dateReminder is the only nullable numeric column, so its null flag is checked first and a
    // null column returns null instead of a boxed number.
    if (proxyState.row.isNull(columnInfo.dateReminderColumnIndex)) {
      return null;
    }
    return (long) proxyState.row.getLong(columnInfo.dateReminderColumnIndex);
  }

  @Override
  public void realmSet$dateReminder(Long value) {
    if (proxyState.underConstruction) {
      if (!proxyState.acceptDefaultValue) {
        return;
      }
      final Row row = proxyState.row;
      // A null Long becomes a null column; a non-null one is unboxed into setLong.
      if (value == null) {
        row.getTable().setNull(columnInfo.dateReminderColumnIndex, row.getIndex(), true);
      } else {
        row.getTable().setLong(columnInfo.dateReminderColumnIndex, row.getIndex(), value, true);
      }
      return;
    }

    proxyState.realm.checkIfValid();
    if (value == null) {
      proxyState.row.setNull(columnInfo.dateReminderColumnIndex);
      return;
    }
    proxyState.row.setLong(columnInfo.dateReminderColumnIndex, value);
  }

  @Override
  @SuppressWarnings("cast")
  public String realmGet$recurrenceRule() {
    proxyState.realm.checkIfValid();
    // Nullable String columns return null for an unset value; no conversion happens here.
    return (java.lang.String) proxyState.row.getString(columnInfo.recurrenceRuleColumnIndex);
  }

  @Override
  public void realmSet$recurrenceRule(String value) {
    if (proxyState.underConstruction) {
      if (!proxyState.acceptDefaultValue) {
        return;
      }
      final Row row = proxyState.row;
      // Same null handling as the other String setters.
      if (value == null) {
        row.getTable().setNull(columnInfo.recurrenceRuleColumnIndex, row.getIndex(), true);
      } else {
        row.getTable().setString(columnInfo.recurrenceRuleColumnIndex, row.getIndex(), value, true);
      }
      return;
    }

    proxyState.realm.checkIfValid();
    if (value == null) {
      proxyState.row.setNull(columnInfo.recurrenceRuleColumnIndex);
      return;
    }
    proxyState.row.setString(columnInfo.recurrenceRuleColumnIndex, value);
  }

  @Override
  @SuppressWarnings("cast")
  public String realmGet$timeZoneId() {
    proxyState.realm.checkIfValid();
    return (java.lang.String) proxyState.row.getString(columnInfo.timeZoneIdColumnIndex);
  }

  @Override
  public void realmSet$timeZoneId(String value) {
    if (proxyState.underConstruction) {
      if (!proxyState.acceptDefaultValue) {
        return;
      }
      final Row row = proxyState.row;
      // Construction-time write for the last property, following the same pattern as friendlyName.
      if (value == null) {
        row.getTable().setNull(columnInfo.timeZoneIdColumnIndex, row.getIndex(), true);
      } else {
        row.getTable().setString(columnInfo.timeZoneIdColumnIndex, row.getIndex(), value, true);
      }
      return;
    }

    proxyState.realm.checkIfValid();
    // Outside construction, a null time zone id clears the column.
    if (value == null) {
      proxyState.row.setNull(columnInfo.timeZoneIdColumnIndex);
      return;
    }
    proxyState.row.setString(columnInfo.timeZoneIdColumnIndex, value);
  }

  static {
    // The 12 matches the twelve addPersistedProperty calls below. Only id passes true for the
    // first two flags. The last flag is true exactly for the primitive-typed properties (id,
    // startDate, endDate, allDay, attendees, groupId) and false for the String and Long ones,
    // which the setters may store as null.
    OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("Event", 12, 0);
    builder.addPersistedProperty("id", RealmFieldType.INTEGER, true, true, true);
    builder.addPersistedProperty("friendlyName", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("description", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("startDate", RealmFieldType.INTEGER, false, false, true);
    builder.addPersistedProperty("endDate", RealmFieldType.INTEGER, false, false, true);
    builder.addPersistedProperty("allDay", RealmFieldType.BOOLEAN, false, false, true);
    builder.addPersistedProperty("location", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("attendees", RealmFieldType.INTEGER, false, false, true);
    builder.addPersistedProperty("groupId", RealmFieldType.INTEGER, false, false, true);
    builder.addPersistedProperty("dateReminder", RealmFieldType.INTEGER, false, false, false);
    builder.addPersistedProperty("recurrenceRule", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("timeZoneId", RealmFieldType.STRING, false, false, false);

    // Runs once when the class loads, so schemaInfo is shared by every instance.
    schemaInfo = builder.build();
  }

  /**
   * Each call builds a new EventColumnInfo, resolving the indices again from the given schema.
   */
  public static EventColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
    return new EventColumnInfo(schemaInfo);
  }

  /**
   * Returns a managed Event in realm for object. It returns the object itself if a Realm with the
   * same canonical path already manages it, and the cached proxy if cache holds one. Otherwise it
   * overwrites the existing row when update is true and the id is found, and creates a new row
   * when it is not. cache maps each source object to its proxy, so an Event reached twice is
   * copied once.
   */
  public static Event copyOrUpdate(Realm realm, EventColumnInfo columnInfo, Event object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
    if (object instanceof RealmObjectProxy) {
      RealmObjectProxy proxy = (RealmObjectProxy) object;
      if (proxy.realmGet$proxyState().realm != null) {
        BaseRealm otherRealm = proxy.realmGet$proxyState().realm;
        // A managed object from a Realm on another thread is rejected before any row is read.
        if (otherRealm.threadId != realm.threadId) {
          throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // A managed object on the same thread but in a different file falls through and is copied
        // like an unmanaged one.
        if (otherRealm.configuration.canonicalPath.equals(realm.configuration.canonicalPath)) {
          return object;
        }
      }
    }
    final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
    RealmObjectProxy cachedRealmObject = cache.get(object);
    if (cachedRealmObject != null) {
      return (Event) cachedRealmObject;
    }

    Event realmObject = null;
    boolean canUpdate = update;
    if (canUpdate) {
      Table table = realm.schema.getTable(Event.class);
      // findFirstLong returns a row index, held here in pkColumnIndex. For example, with update
      // true and id 7: if no row holds 7, canUpdate turns false and the insert path creates a row
      // with id 7; if row 3 holds it, a proxy for row 3 is built and all twelve fields are
      // rewritten.
      long pkColumnIndex = table.findFirstLong(columnInfo.idColumnIndex, object.realmGet$id());
      if (pkColumnIndex == Table.NO_MATCH) {
        canUpdate = false;
      } else {
        try {
          UncheckedRow row = table.getUncheckedRow(pkColumnIndex);
          context.realm = realm;
          context.row = row;
          context.columnInfo = columnInfo;
          // False drops setter calls made during construction, so the matched row is unchanged
          // until the builder writes it.
          context.acceptDefaultValue = false;
          context.excludeFields = Collections.emptyList();
          realmObject = new EventRealmProxy();
          cache.put(object, (RealmObjectProxy) realmObject);
        } finally {
          // Clearing in finally stops the shared context from carrying this row into a later proxy
          // if construction throws.
          context.clear();
        }
      }
    }

    // Update path: the builder gets all twelve values, id included, and updateExistingObject
    // writes them. The proxy built above already points at that row, so it is returned as is.
    if (canUpdate) {
      Table table = realm.schema.getTable(Event.class);
      OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);
      builder.addInteger(columnInfo.idColumnIndex, object.realmGet$id());
      builder.addString(columnInfo.friendlyNameColumnIndex, object.realmGet$friendlyName());
      builder.addString(columnInfo.descriptionColumnIndex, object.realmGet$description());
      builder.addInteger(columnInfo.startDateColumnIndex, object.realmGet$startDate());
      builder.addInteger(columnInfo.endDateColumnIndex, object.realmGet$endDate());
      builder.addBoolean(columnInfo.allDayColumnIndex, object.realmGet$allDay());
      builder.addString(columnInfo.locationColumnIndex, object.realmGet$location());
      builder.addInteger(columnInfo.attendeesColumnIndex, object.realmGet$attendees());
      builder.addInteger(columnInfo.groupIdColumnIndex, object.realmGet$groupId());
      builder.addInteger(columnInfo.dateReminderColumnIndex, object.realmGet$dateReminder());
      builder.addString(columnInfo.recurrenceRuleColumnIndex, object.realmGet$recurrenceRule());
      builder.addString(columnInfo.timeZoneIdColumnIndex, object.realmGet$timeZoneId());

      builder.updateExistingObject();
      return realmObject;
    } else {
      RealmObjectProxy proxy = cache.get(object);
      if (proxy != null) {
        return (Event) proxy;
      } else {
        // Insert path, taken when update is false or no row matched the id.
        Table table = realm.schema.getTable(Event.class);
        final OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);
        builder.addInteger(columnInfo.idColumnIndex, object.realmGet$id());
        builder.addString(columnInfo.friendlyNameColumnIndex, object.realmGet$friendlyName());
        builder.addString(columnInfo.descriptionColumnIndex, object.realmGet$description());
        builder.addInteger(columnInfo.startDateColumnIndex, object.realmGet$startDate());
        builder.addInteger(columnInfo.endDateColumnIndex, object.realmGet$endDate());
        builder.addBoolean(columnInfo.allDayColumnIndex, object.realmGet$allDay());
        builder.addString(columnInfo.locationColumnIndex, object.realmGet$location());
        builder.addInteger(columnInfo.attendeesColumnIndex, object.realmGet$attendees());
        builder.addInteger(columnInfo.groupIdColumnIndex, object.realmGet$groupId());
        builder.addInteger(columnInfo.dateReminderColumnIndex, object.realmGet$dateReminder());
        builder.addString(columnInfo.recurrenceRuleColumnIndex, object.realmGet$recurrenceRule());
        builder.addString(columnInfo.timeZoneIdColumnIndex, object.realmGet$timeZoneId());

        // The new row receives all values from the builder in one call.
        UncheckedRow row = builder.createNewObject();
        RealmSchema schema = realm.getSchema();
        schema.checkIndices();
        // The new proxy uses the column info the schema holds after checkIndices, not the
        // columnInfo argument.
        ColumnInfo newColumnInfo = schema.columnIndices.getColumnInfo(Event.class);
        context.realm = realm;
        context.row = row;
        context.columnInfo = newColumnInfo;
        context.acceptDefaultValue = false;
        context.excludeFields = Collections.emptyList();
        realmObject = new EventRealmProxy();
        // Cleared right after construction so the context does not carry this row into another
        // proxy.
        context.clear();
        // Recorded in cache so later references to the same source object reuse this proxy.
        cache.put(object, (RealmObjectProxy) realmObject);
        return realmObject;
      }
    }
  }

  @Override
  @SuppressWarnings("ArrayToString")
  public String toString() {
    // An invalid proxy returns fixed text without reading the row, since every getter would call
    // checkIfValid.
    if (!RealmObject.isValid(this)) {
      return "Invalid object";
    }
    // Builds a bracketed list of {name:value} pieces starting with "Event = proxy[{id:". Each
    // helper call passes the value, its closing brace, a comma and the next label in the order the
    // direct appends use.
    StringBuilder stringBuilder = StringHelper.newBuilderWith("Event = proxy[", "{id:");

    stringBuilder.append(realmGet$id());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{friendlyName:");

    // Each nullable String getter is called twice, once for the test and once for the value, and
    // each call checks the Realm; a null field appears as the text null.
    StringHelper.appendFour(stringBuilder, realmGet$friendlyName() != null ? realmGet$friendlyName() : "null", "}", ",", "{description:");

    StringHelper.appendFour(stringBuilder, realmGet$description() != null ? realmGet$description() : "null", "}", ",", "{startDate:");

    stringBuilder.append(realmGet$startDate());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{endDate:");
    stringBuilder.append(realmGet$endDate());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{allDay:");
    stringBuilder.append(realmGet$allDay());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{location:");

    StringHelper.appendFour(stringBuilder, realmGet$location() != null ? realmGet$location() : "null", "}", ",", "{attendees:");

    stringBuilder.append(realmGet$attendees());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{groupId:");
    stringBuilder.append(realmGet$groupId());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{dateReminder:");
    // The conditional yields either the Long or the text null, and either one is appended as an
    // object.
    stringBuilder.append(realmGet$dateReminder() != null ? (Object) realmGet$dateReminder() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{recurrenceRule:");

    StringHelper.appendFour(stringBuilder, realmGet$recurrenceRule() != null ? realmGet$recurrenceRule() : "null", "}", ",", "{timeZoneId:");

    // The last call appends the closing brace and the ] that ends the list, and its result is
    // returned.
    return StringHelper.appendThree(stringBuilder, realmGet$timeZoneId() != null ? realmGet$timeZoneId() : "null", "}", "]");
  }

  /**
   * Returns null on a proxy whose context was never injected.
   */
  @Override
  public ProxyState<?> realmGet$proxyState() {
    return proxyState;
  }
}
