// Stands in for Realm (io.realm.internal.UncheckedRow): a row of a table by its key.
package io.realm.internal;

public class UncheckedRow implements j.c.s1.p {

    private final Table table;
    private final long key;

    public UncheckedRow(Table table, long key) {
        this.table = table;
        this.key = key;
    }

    @Override public Table getTable() { return table; }
    @Override public long getIndex() { return key; }
    @Override public boolean isAttached() { return table.hasRow(key); }

    /** The position of the named column; IllegalArgumentException if the table has none. */
    @Override
    public long getColumnIndex(String columnName) {
        long column = table.getColumnIndex(columnName);
        // A name with no column throws here, while Realm's UncheckedRow returns -1 for it.
        if (column == Table.NO_MATCH) {
            throw new IllegalArgumentException("Illegal Argument: Field not found: " + columnName);
        }
        return column;
    }

    @Override public String getString(long column) { return (String) table.get(column, key); }

    @Override
    public long getLong(long column) {
        Object value = table.get(column, key);
        return value == null ? 0L : (Long) value;
    }

    @Override
    public boolean getBoolean(long column) {
        Object value = table.get(column, key);
        return value != null && (Boolean) value;
    }

    @Override public boolean isNull(long column) { return table.get(column, key) == null; }
    @Override public boolean isNullLink(long column) { return table.get(column, key) == null; }

    @Override
    public long getLink(long column) {
        Object value = table.get(column, key);
        return value == null ? Table.NO_MATCH : (Long) value;
    }

    @Override public void setString(long column, String value) { table.set(column, key, value); }
    @Override public void setNull(long column) { table.set(column, key, null); }
    @Override public void setLong(long column, long value) { table.set(column, key, value); }
    @Override public void setBoolean(long column, boolean value) { table.set(column, key, value); }
    @Override public void setLink(long column, long target) { table.set(column, key, target); }
    @Override public void nullifyLink(long column) { table.set(column, key, null); }

    @Override public Table g() { return getTable(); }
    @Override public long h() { return getIndex(); }
    @Override public long a(String columnName) { return getColumnIndex(columnName); }
    @Override public String i(long column) { return getString(column); }
    @Override public long h(long column) { return getLong(column); }
    @Override public boolean e(long column) { return getBoolean(column); }
    @Override public boolean l(long column) { return isNull(column); }
    @Override public boolean a(long column) { return isNullLink(column); }
    @Override public long f(long column) { return getLink(column); }
    @Override public void a(long column, String value) { setString(column, value); }
    @Override public void b(long column) { setNull(column); }
    @Override public void b(long column, long value) { setLong(column, value); }
    @Override public void a(long column, boolean value) { setBoolean(column, value); }
    @Override public void a(long column, long target) { setLink(column, target); }
    @Override public void o(long column) { nullifyLink(column); }
}
