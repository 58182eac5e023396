// Stands in for Realm (io.realm.internal.ColumnInfo, under the name the app.model.realm proxies use).
package app.model.realm.internal;

public abstract class ColumnInfo extends io.realm.internal.ColumnInfo {

    public ColumnInfo(int columnCount, boolean mutable) {
        super(columnCount, mutable);
    }

    /** Each proxy's column info copies its own fields. */
    public void copy(ColumnInfo src, ColumnInfo dst) {
    }

    public void copyColumnInfo(ColumnInfo src, ColumnInfo dst) {
    }
}
