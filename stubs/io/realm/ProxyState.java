// Stands in for Realm (io.realm.ProxyState): the realm and row behind one managed object. Each
// field has a second, shortened name that some proxies use (e = realm, c = row, b = under
// construction, f = accept default values, g = excluded fields); both are kept the same once the
// proxy is built.
package io.realm;

import io.realm.internal.RealmObjectProxy;
import io.realm.internal.UncheckedRow;

import java.util.List;

public class ProxyState<E> {

    public j.c.a_2 realm;
    public j.c.a_2 e;
    public UncheckedRow row;
    public UncheckedRow c;
    public boolean underConstruction = true;
    public boolean b = true;
    public boolean acceptDefaultValue;
    public boolean f;
    public List<String> excludeFields;
    public List<String> g;

    public ProxyState(E model) {
    }

    /** Ends construction: from now on, setters write to the row. */
    public void setConstructionFinished() {
        if (realm == null) realm = e; else e = realm;
        if (row == null) row = c; else c = row;
        acceptDefaultValue = f = acceptDefaultValue || f;
        if (excludeFields == null) excludeFields = g; else g = excludeFields;
        underConstruction = b = false;
    }

    public void b() {
        setConstructionFinished();
    }

    /** A value to link to must be a valid managed object of this object's realm. */
    public void checkValidObject(Object value) {
        if (!(value instanceof RealmObjectProxy) || ((RealmObjectProxy) value).realmGet$proxyState().realm == null
                || !RealmObject.isValid(value)) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        j.c.a_2 other = ((RealmObjectProxy) value).realmGet$proxyState().realm;
        if (!other.configuration.canonicalPath.equals(realm.configuration.canonicalPath)) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
    }

    public void a(Object value) {
        checkValidObject(value);
    }
}
