/*
 * Holds a fixed SDK-level constant and one static cleanup routine. The routine hands a callback to
 * u.b().a, and inside it queries NotificationChatMessage rows whose chatId matches exactly, wraps
 * the native results in d0 and calls c() on them. The query follows the same pattern as
 * ChatMessageQueue.
 */
package app.chat;

import android.os.Build;

import b.w.u;

import com.dalvivel.android.model.NotificationChatMessage;

import io.realm.RealmFieldType;
import io.realm.internal.OsResults;
import io.realm.internal.Table;
import io.realm.internal.TableQuery;
import io.realm.internal.core.DescriptorOrdering;

import app.model.realm.c0;
import app.model.realm.d0;
import j.c.s1.r;
import j.c.s1.u.c_2;
import j.c.s1.w.a_2;
import app.model.realm.z;

public class NotificationCleaner {

    /**
     * Set to 25 in the static initializer whatever the device runs; the SDK_INT value read there
     * does not change it.
     */
    public static final int SDK_NOUGAT_MR1;

    static {
        int sdkVersion = Build.VERSION.SDK_INT;
        SDK_NOUGAT_MR1 = 25;
    }

    /**
     * Deletes all stored notification messages of the given chat.
     */
    public static void deleteByChatId(String chatId) {
        u.b().a(realm -> {
            realm.a();
            DescriptorOrdering ordering = new DescriptorOrdering();
            c0 schema;
            TableQuery query;
            if (!z.class.isAssignableFrom(NotificationChatMessage.class)) {
                schema = null;
                query = null;
            } else {
                schema = realm.m.a(NotificationChatMessage.class);
                Table table = schema.c;
                long nativeWhere = table.nativeWhere(table.e);
                query = new TableQuery(table.f_4, table, nativeWhere);
            }
            j.c.d_2 casing = j.c.d_2.SENSITIVE;
            realm.a();
            // Matching is exact and case-sensitive, so messages whose chat ids differ only in
            // letter case are not selected.
            c_2 descriptor = schema.a("chatId", new RealmFieldType[]{RealmFieldType.STRING});
            long[] columnKeys = descriptor.b();
            long[] tablePointers = descriptor.c();
            query.nativeEqual(query.f, columnKeys, tablePointers, chatId, casing.e);
            query.g = false;
            realm.a();
            a_2 subscriptionAction = a_2.d;
            OsResults osResults = subscriptionAction.a != null ? r.a(realm.h, query, ordering, subscriptionAction)
                    : OsResults.a(realm.h, query, ordering);
            final d0<NotificationChatMessage> result = new d0<>(realm, osResults, NotificationChatMessage.class);
            result.g();
            result.c();
        });
    }
}
