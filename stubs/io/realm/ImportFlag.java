// Stands in for Realm (io.realm.ImportFlag): flags of a copy into Realm, passed through unread.
package io.realm;

public enum ImportFlag {
    CHECK_SAME_VALUES_BEFORE_SET
}
