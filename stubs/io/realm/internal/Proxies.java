// Stands in for Realm's generated mediator (DefaultRealmModuleMediator): which proxy class serves
// each model class, the schema each expects, and the calls Realm makes through them (bind a new
// proxy to its row, build column info, copy or update an object).
package io.realm.internal;

import app.model.realm.BaseRealm;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Proxies {

    /** Model class and its proxy class; a pair whose classes are not in the build is left out. */
    private static final String[][] MODELS = {
            {"com.dalvivel.android.model.Account", "j.c.i0"},
            {"com.dalvivel.android.model.ActivityEntry", "j.c.k0"},
            {"com.dalvivel.android.model.ChatMessage", "app.model.realm.ChatMessageRealmProxy"},
            {"com.dalvivel.android.model.ChatMessageQueueItem", "app.model.realm.ChatMessageQueueItemRealmProxy"},
            {"com.dalvivel.android.model.Discussion", "app.model.realm.DiscussionRealmProxy"},
            {"com.dalvivel.android.model.DiscussionReply", "app.model.realm.DiscussionReplyRealmProxy"},
            {"com.dalvivel.android.model.Event", "app.model.realm.EventRealmProxy"},
            {"com.dalvivel.android.model.File", "app.model.realm.FileRealmProxy"},
            {"com.dalvivel.android.model.Group", "j.c.c1"},
            {"com.dalvivel.android.model.Note", "app.model.realm.NoteRealmProxy"},
            {"com.dalvivel.android.model.Notification", "app.model.realm.NotificationProxy"},
            {"com.dalvivel.android.model.NotificationChatMessage", "app.model.realm.NotificationChatMessageRealmProxy"},
            {"com.dalvivel.android.model.SystemNotification", "app.model.realm.SystemNotificationRealmProxy"},
            {"com.dalvivel.android.model.Task", "app.model.realm.TaskRealmProxy"},
            {"com.dalvivel.android.model.TaskCategory", "app.model.realm.TaskCategoryRealmProxy"},
            {"com.dalvivel.android.model.User", "j.c.q1"},
    };

    private static final class Entry {
        Class<?> model;
        Class<?> proxy;
        OsObjectSchemaInfo schema;
        Method createColumnInfo;
        Method copyOrUpdate;
    }

    private static Map<Class<?>, Entry> entries;

    private Proxies() {
    }

    /**
     * Realm's mediator names each proxy and calls its static methods in generated code. This stub
     * instead finds them by reflection on first use: the proxy's static OsObjectSchemaInfo field,
     * its static method taking one OsSchemaInfo, and its six-argument static method with the model
     * class third. It builds the table once under the class lock and skips any pair whose model or
     * proxy class cannot be loaded.
     */
    private static synchronized Map<Class<?>, Entry> entries() {
        if (entries == null) {
            Map<Class<?>, Entry> found = new LinkedHashMap<>();
            for (String[] names : MODELS) {
                Entry entry = new Entry();
                try {
                    entry.model = Class.forName(names[0]);
                    entry.proxy = Class.forName(names[1]);
                } catch (ClassNotFoundException e) {
                    continue;
                }
                try {
                    for (Field field : entry.proxy.getDeclaredFields()) {
                        if (Modifier.isStatic(field.getModifiers()) && field.getType() == OsObjectSchemaInfo.class) {
                            field.setAccessible(true);
                            entry.schema = (OsObjectSchemaInfo) field.get(null);
                        }
                    }
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
                for (Method method : entry.proxy.getDeclaredMethods()) {
                    Class<?>[] params = method.getParameterTypes();
                    if (!Modifier.isStatic(method.getModifiers())) {
                        continue;
                    }
                    if (params.length == 1 && params[0] == OsSchemaInfo.class) {
                        entry.createColumnInfo = method;
                    } else if (params.length == 6 && params[2] == entry.model && params[3] == boolean.class) {
                        entry.copyOrUpdate = method;
                    }
                }
                if (entry.schema == null || entry.createColumnInfo == null || entry.copyOrUpdate == null) {
                    throw new IllegalStateException("Not a complete Realm proxy: " + entry.proxy);
                }
                entry.createColumnInfo.setAccessible(true);
                entry.copyOrUpdate.setAccessible(true);
                found.put(entry.model, entry);
            }
            entries = found;
        }
        return entries;
    }

    /** The entry of a model class or of one of its proxies. */
    private static Entry entry(Class<?> clazz) {
        Entry entry = entries().get(clazz);
        if (entry == null && clazz.getSuperclass() != null) {
            entry = entries().get(clazz.getSuperclass());
        }
        if (entry == null) {
            // A class outside the schema raises IllegalArgumentException in this stub, while
            // Realm's mediator raises RealmException with this message.
            throw new IllegalArgumentException(clazz + " is not part of the schema for this Realm.");
        }
        return entry;
    }

    /** The model class of a model or proxy class. */
    public static Class<?> modelClass(Class<?> clazz) {
        return entry(clazz).model;
    }

    /** The model class stored under a class name. */
    public static Class<?> modelClass(String className) {
        for (Entry entry : entries().values()) {
            if (entry.schema.getClassName().equals(className)) {
                return entry.model;
            }
        }
        throw new IllegalArgumentException("Class '" + className + "' is not part of the schema for this Realm.");
    }

    public static String className(Class<?> clazz) {
        return entry(clazz).schema.getClassName();
    }

    public static List<OsObjectSchemaInfo> expectedSchemas() {
        List<OsObjectSchemaInfo> schemas = new ArrayList<>();
        for (Entry entry : entries().values()) {
            schemas.add(entry.schema);
        }
        return schemas;
    }

    public static boolean hasPrimaryKey(Class<?> clazz) {
        for (Property property : entry(clazz).schema.getProperties()) {
            if (property.primaryKey) {
                return true;
            }
        }
        return false;
    }

    public static void fillColumnIndices(ColumnIndices indices, OsSchemaInfo stored) {
        for (Entry entry : entries().values()) {
            indices.put(entry.model, entry.schema.getClassName(), (j.c.s1.c_2) invoke(entry.createColumnInfo, stored));
        }
    }

    /** Binds a proxy being built to the row held in its thread's object context (any of its ways). */
    public static void inject(RealmObjectProxy proxy) {
        proxy.realm$injectObjectContext();
        if (proxy instanceof app.model.realm.internal.RealmObjectProxy) {
            ((app.model.realm.internal.RealmObjectProxy) proxy).injectProxyState();
        }
        if (proxy instanceof app.model.realm.RealmInjectable) {
            ((app.model.realm.RealmInjectable) proxy).inject();
        }
        if (proxy instanceof j.c.s1.n_2) {
            ((j.c.s1.n_2) proxy).b();
        }
    }

    /** A new proxy of the model class over the row. */
    @SuppressWarnings("unchecked")
    public static <E> E newInstance(j.c.a_2 realm, Class<E> clazz, UncheckedRow row, boolean acceptDefaultValue, List<String> excludeFields) {
        Entry entry = entry(clazz);
        BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        context.set(realm, row, realm.schema.columnIndices.getColumnInfo(entry.model), acceptDefaultValue,
                excludeFields != null ? excludeFields : java.util.Collections.<String>emptyList());
        try {
            return (E) entry.proxy.getDeclaredConstructor().newInstance();
        } catch (InvocationTargetException e) {
            throw rethrow(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            context.clear();
        }
    }

    /** The proxy's copyOrUpdate for the object's class, with the realm's column info. */
    @SuppressWarnings("unchecked")
    public static <E> E copyOrUpdate(app.model.realm.Realm realm, E object, boolean update, Map<?, ?> cache, Set<?> flags) {
        Entry entry = entry(object.getClass());
        Object columnInfo = realm.schema.columnIndices.getColumnInfo(entry.model);
        return (E) invoke(entry.copyOrUpdate, realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Reflection wraps whatever the proxy throws. invoke and rethrow unwrap it, so a
     * RuntimeException or Error reaches the caller as it would from Realm's direct call, and a
     * checked cause arrives wrapped in IllegalStateException.
     */
    private static Object invoke(Method method, Object... args) {
        try {
            return method.invoke(null, args);
        } catch (InvocationTargetException e) {
            throw rethrow(e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static RuntimeException rethrow(Throwable cause) {
        if (cause instanceof RuntimeException) {
            throw (RuntimeException) cause;
        }
        if (cause instanceof Error) {
            throw (Error) cause;
        }
        throw new IllegalStateException(cause);
    }
}
