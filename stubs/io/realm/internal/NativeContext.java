// Stands in for Realm (io.realm.internal.NativeContext): handed to TableQuery, holds nothing here.
package io.realm.internal;

public final class NativeContext {
    public static final NativeContext dummyContext = new NativeContext();
}
