/*
 * Holds three column indices and copies them between instances. The constructor passes zero and
 * false to ColumnInfo and sets none of them, so they start at 0.
 */
package app.model.realm;

import app.model.realm.internal.ColumnInfo;

public final class ReplyColumnInfo extends ColumnInfo {
    public long maxColumnIndex;
    public long idColumnIndex;
    public long replyColumnIndex;

    protected ReplyColumnInfo()
    {
        super(0, false);
    }

    @Override
    public final void copy(ColumnInfo ci, ColumnInfo di)
    {
        // Both arguments are cast, so passing another ColumnInfo subtype throws
        // ClassCastException.
        ReplyColumnInfo src = (ReplyColumnInfo) ci;
        ReplyColumnInfo dst = (ReplyColumnInfo) di;
        dst.idColumnIndex = src.idColumnIndex;
        dst.replyColumnIndex = src.replyColumnIndex;
        dst.maxColumnIndex = src.maxColumnIndex;
    }
}
