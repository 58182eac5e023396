// Stands in for Realm (io.realm.internal.Row, under another name the app.model.realm proxies use).
package app.model.realm.internal;

public interface NativeObjectRow extends Row {
}
