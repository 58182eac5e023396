/*
 * Holds three column indices and copies them between instances. The constructor passes zero and
 * false to ColumnInfo and sets no index, so each one stays 0 until it is assigned or copied.
 */
package app.model.realm;

import app.model.realm.internal.ColumnInfo;

public final class DiscussionColumnInfo extends ColumnInfo {
    public long maxColumnIndex;
    public long idColumnIndex;
    public long titleColumnIndex;

    protected DiscussionColumnInfo()
    {
        super(0, false);
    }

    @Override
    public final void copy(ColumnInfo ci, ColumnInfo di)
    {
        // Both arguments are cast, so passing any other ColumnInfo subtype throws
        // ClassCastException before any field is copied.
        DiscussionColumnInfo src = (DiscussionColumnInfo) ci;
        DiscussionColumnInfo dst = (DiscussionColumnInfo) di;
        dst.idColumnIndex = src.idColumnIndex;
        dst.titleColumnIndex = src.titleColumnIndex;
        dst.maxColumnIndex = src.maxColumnIndex;
    }
}
