/*
 * Gson type token for LinkedList of SystemNotification, keeping the element type despite erasure.
 */
package app.notify;

import com.dalvivel.android.model.SystemNotification;

import com.google.gson.reflect.TypeToken;

import java.util.LinkedList;

public final class CachedSystemNotificationsType extends TypeToken<LinkedList<SystemNotification>> {}
