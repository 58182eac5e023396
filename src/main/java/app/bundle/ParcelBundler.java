package app.bundle;

import android.os.Bundle;
import android.os.Parcelable;

import icepick.Bundler;

import org.parceler.Parcels;

/**
 * Stores the object as the Parcelable returned by Parcels.wrap. put and get must use the same key.
 */
public class ParcelBundler<T> implements Bundler<T> {

    @Override
    public void put(String key, T object, Bundle bundle) {
        Parcelable parcel = Parcels.wrap(object);
        bundle.putParcelable(key, parcel);
    }

    @Override
    public T get(String key, Bundle bundle) {
        return Parcels.unwrap(bundle.getParcelable(key));
    }
}
