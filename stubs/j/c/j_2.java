// Stands in for Realm (io.realm.ImportFlag, shortened to j.c.j_2): passed through unread.
package j.c;

public enum j_2 {
    CHECK_SAME_VALUES_BEFORE_SET
}
