// Stands in for Realm (io.realm.RealmObject): the base class of every stored model. Building a
// proxy (a managed object) binds it to its row here, as Realm's bytecode transformer would.
package io.realm;

import io.realm.internal.Proxies;
import io.realm.internal.RealmObjectProxy;

public abstract class RealmObject implements app.model.realm.RealmModel, app.model.realm.z, j.c.z,
        app.model.realm.RealmClass {

    protected RealmObject() {
        if (this instanceof RealmObjectProxy) {
            Proxies.inject((RealmObjectProxy) this);
        }
    }

    /** An unmanaged object is always valid; a managed one while its realm is open and its row exists. */
    public static boolean isValid(Object object) {
        if (!(object instanceof RealmObjectProxy)) {
            return true;
        }
        ProxyState<?> state = ((RealmObjectProxy) object).realmGet$proxyState();
        return state.realm == null || (!state.realm.isClosed() && state.row.isAttached());
    }

    /** Whether the object is a proxy of a stored row. */
    public static boolean isManaged(Object object) {
        return object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().realm != null;
    }
}
