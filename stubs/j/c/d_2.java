// Stands in for Realm (io.realm.Case, shortened to j.c.d_2): e = the comparison is case sensitive.
package j.c;

public enum d_2 {
    SENSITIVE(true), INSENSITIVE(false);

    public final boolean e;

    d_2(boolean caseSensitive) {
        this.e = caseSensitive;
    }
}
