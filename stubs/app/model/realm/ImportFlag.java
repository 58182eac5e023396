// Stands in for Realm (io.realm.ImportFlag, under the name the app.model.realm proxies use).
package app.model.realm;

public enum ImportFlag {
    CHECK_SAME_VALUES_BEFORE_SET
}
