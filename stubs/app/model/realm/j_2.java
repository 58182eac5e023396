// Stands in for Realm (io.realm.ImportFlag, under its shortened name app.model.realm.j_2): passed
// through unread.
package app.model.realm;

public enum j_2 {
    CHECK_SAME_VALUES_BEFORE_SET
}
