// Stands in for Realm (io.realm.internal.Row): one row of a table, read and written by column
// position. The short names are the same calls under the names the shortened Realm code uses.
package io.realm.internal;

public interface Row {
    Table getTable();
    long getIndex();
    boolean isAttached();
    long getColumnIndex(String columnName);
    String getString(long column);
    long getLong(long column);
    boolean getBoolean(long column);
    boolean isNull(long column);
    boolean isNullLink(long column);
    long getLink(long column);
    void setString(long column, String value);
    void setNull(long column);
    void setLong(long column, long value);
    void setBoolean(long column, boolean value);
    void setLink(long column, long target);
    void nullifyLink(long column);

    Table g();
    long h();
    long a(String columnName);
    String i(long column);
    long h(long column);
    boolean e(long column);
    boolean l(long column);
    boolean a(long column);
    long f(long column);
    void a(long column, String value);
    void b(long column);
    void b(long column, long value);
    void a(long column, boolean value);
    void a(long column, long target);
    void o(long column);
}
