package app.bundle;

import android.os.Bundle;
import android.os.Parcelable;

import icepick.Bundler;

import n.c.e_2;

/**
 * Stores the object as the Parcelable returned by e_2.a. put and get must use the same key.
 */
public class ParcelBundler<T> implements Bundler<T> {

    @Override
    public void put(String key, T object, Bundle bundle) {
        Parcelable parcel = e_2.a(object);
        bundle.putParcelable(key, parcel);
    }

    @Override
    public T get(String key, Bundle bundle) {
        return e_2.a(bundle.getParcelable(key));
    }
}
