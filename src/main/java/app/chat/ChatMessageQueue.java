/*
 * Keeps ChatMessageQueueItem objects in Realm, each built from one ChatMessage. enqueue writes a
 * new item through the realm the caller passes in. queryConversation and removeDelivered each get
 * their own realm from u.b() and build the same native query: an exact, SENSITIVE-cased equality
 * test on one string field, an empty ordering, and results wrapped in d0. removeDelivered runs
 * that query on "deliveryId" and, only when something matches, hands a callback to u.b().a that
 * repeats the query on the realm it receives and calls c() on the matches.
 */
package app.chat;

import b.w.u;

import com.dalvivel.android.model.ChatMessage;
import com.dalvivel.android.model.ChatMessageQueueItem;

import io.realm.RealmFieldType;
import io.realm.internal.OsResults;
import io.realm.internal.Table;
import io.realm.internal.TableQuery;
import io.realm.internal.core.DescriptorOrdering;

import app.model.realm.c0;
import app.model.realm.d0;
import app.model.realm.j_2;
import app.model.realm.s;
import j.c.s1.r;
import j.c.s1.u.c_2;
import j.c.s1.w.a_2;
import app.model.realm.z;

/**
 * Stores information about messages that were sent but not yet delivered.
 */
public class ChatMessageQueue {

    /**
     * Adds a message to the queue
     */
    public static void enqueue(final ChatMessage chatMessage, s realm) {
        // A fresh ChatMessageQueueItem is built from the message on every call, and the empty j_2
        // array is passed as the second argument. Nothing here checks whether an item for the same
        // message is already queued.
        realm.a(new ChatMessageQueueItem(chatMessage), new j_2[0]);
    }

    /**
     * Uses no instance state and takes its realm from u.b() rather than from the caller. The d0
     * results are returned as an Iterable, which is empty when no item has this conversation.
     */
    public Iterable<ChatMessageQueueItem> queryConversation(String conversation) {
        s realm = u.b();
        realm.a();
        // No descriptors are added to this ordering, so the results carry no explicit sort order.
        DescriptorOrdering ordering = new DescriptorOrdering();
        c0 schema;
        TableQuery query;
        if (!z.class.isAssignableFrom(ChatMessageQueueItem.class)) {
            schema = null;
            query = null;
        } else {
            schema = realm.m.a(ChatMessageQueueItem.class);
            Table table = schema.c;
            long nativeWhere = table.nativeWhere(table.e);
            query = new TableQuery(table.f_4, table, nativeWhere);
        }
        j.c.d_2 casing = j.c.d_2.SENSITIVE;
        realm.a();
        // "conversation" is resolved as a STRING column, and its column keys and table pointers
        // feed nativeEqual. The match is exact under the SENSITIVE casing, so "Team" and "team"
        // select different items.
        c_2 descriptor = schema.a("conversation", new RealmFieldType[]{RealmFieldType.STRING});
        long[] columnKeys = descriptor.b();
        long[] tablePointers = descriptor.c();
        query.nativeEqual(query.f, columnKeys, tablePointers, conversation, casing.e);
        query.g = false;
        realm.a();
        a_2 subscriptionAction = a_2.d;
        OsResults osResults = subscriptionAction.a != null ? r.a(realm.h, query, ordering, subscriptionAction)
                : OsResults.a(realm.h, query, ordering);
        d0<ChatMessageQueueItem> results = new d0<>(realm, osResults, ChatMessageQueueItem.class);
        results.g();
        return results;
    }

    /**
     * Removes a corresponding message from the queue, if possible
     */
    public boolean removeDelivered(ChatMessage chatMessage) {
        s realm = u.b();
        realm.a();
        DescriptorOrdering ordering = new DescriptorOrdering();
        c0 schema;
        TableQuery query;
        if (!z.class.isAssignableFrom(ChatMessageQueueItem.class)) {
            schema = null;
            query = null;
        } else {
            schema = realm.m.a(ChatMessageQueueItem.class);
            Table table = schema.c;
            long nativeWhere = table.nativeWhere(table.e);
            query = new TableQuery(table.f_4, table, nativeWhere);
        }
        // The lookup key is the message's delivery id, so items queued under any other delivery id
        // are left untouched.
        String deliveryId = chatMessage.getDeliveryId();
        j.c.d_2 casing = j.c.d_2.SENSITIVE;
        realm.a();
        c_2 descriptor = schema.a("deliveryId", new RealmFieldType[]{RealmFieldType.STRING});
        long[] columnKeys = descriptor.b();
        long[] tablePointers = descriptor.c();
        query.nativeEqual(query.f, columnKeys, tablePointers, deliveryId, casing.e);
        query.g = false;
        realm.a();
        a_2 subscriptionAction = a_2.d;
        OsResults osResults = subscriptionAction.a != null ? r.a(realm.h, query, ordering, subscriptionAction)
                : OsResults.a(realm.h, query, ordering);
        final d0<ChatMessageQueueItem> delivered = new d0<>(realm, osResults, ChatMessageQueueItem.class);
        delivered.g();
        // Returning here means the callback below never runs when nothing matched, and false tells
        // the caller that nothing was queued for this delivery id.
        if (delivered.isEmpty()) {
            return false;
        }

        // query again inside the transaction and delete the matches
        u.b().a(transactionRealm -> {
            // The callback repeats the lookup on its own transactionRealm instead of reusing
            // delivered, so the results it acts on belong to the realm instance the callback
            // receives.
            transactionRealm.a();
            DescriptorOrdering transactionOrdering = new DescriptorOrdering();
            c0 transactionSchema;
            TableQuery transactionQuery;
            if (!z.class.isAssignableFrom(ChatMessageQueueItem.class)) {
                transactionSchema = null;
                transactionQuery = null;
            } else {
                transactionSchema = transactionRealm.m.a(ChatMessageQueueItem.class);
                Table transactionTable = transactionSchema.c;
                long transactionWhere = transactionTable.nativeWhere(transactionTable.e);
                transactionQuery = new TableQuery(transactionTable.f_4, transactionTable, transactionWhere);
            }
            // The delivery id is read from the message again inside the callback rather than
            // captured from the earlier local.
            String transactionDeliveryId = chatMessage.getDeliveryId();
            j.c.d_2 transactionCasing = j.c.d_2.SENSITIVE;
            transactionRealm.a();
            c_2 transactionDescriptor = transactionSchema.a("deliveryId", new RealmFieldType[]{RealmFieldType.STRING});
            long[] transactionColumnKeys = transactionDescriptor.b();
            long[] transactionTablePointers = transactionDescriptor.c();
            transactionQuery.nativeEqual(transactionQuery.f, transactionColumnKeys, transactionTablePointers, transactionDeliveryId, transactionCasing.e);
            transactionQuery.g = false;
            transactionRealm.a();
            a_2 transactionSubscriptionAction = a_2.d;
            OsResults transactionOsResults = transactionSubscriptionAction.a != null
                    ? r.a(transactionRealm.h, transactionQuery, transactionOrdering, transactionSubscriptionAction)
                    : OsResults.a(transactionRealm.h, transactionQuery, transactionOrdering);
            d0<ChatMessageQueueItem> toDelete = new d0<>(transactionRealm, transactionOsResults, ChatMessageQueueItem.class);
            toDelete.g();
            toDelete.c();
        });

        // The result reflects only the first lookup and is returned without checking what the
        // callback's query found.
        return true;
    }
}
