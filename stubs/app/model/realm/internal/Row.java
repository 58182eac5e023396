// Stands in for Realm (io.realm.internal.Row, under the name the app.model.realm proxies use).
package app.model.realm.internal;

public interface Row extends io.realm.internal.Row {
}
