// Stands in for Realm (io.realm.Sort, under its shortened name app.model.realm.g0).
package app.model.realm;

public enum g0 {
    ASCENDING, DESCENDING
}
