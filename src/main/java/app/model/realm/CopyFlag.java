/*
 * Options that copyOrUpdate passes straight to OsObjectBuilder inside its flags set.
 */
package app.model.realm;

public enum CopyFlag {
    CHECK_SAME_VALUES_BEFORE_SET
}
