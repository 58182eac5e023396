/*
 * Stores any object in a Bundle as the Parcelable from Parcels.wrap and restores it with
 * Parcels.unwrap, so put and get must share a key.
 */
package app.bundle.args;

import android.os.Bundle;
import android.os.Parcelable;

import com.hannesdorfmann.fragmentargs.bundler.ArgsBundler;

import org.parceler.Parcels;

public abstract class ParcelArgsBundler<T> implements ArgsBundler<T> {

    @Override
    public void put(String key, T object, Bundle bundle) {
        Parcelable parcel = Parcels.wrap(object);
        bundle.putParcelable(key, parcel);
    }

    @Override
    public <V extends T> V get(String key, Bundle bundle) {
        return Parcels.unwrap(bundle.getParcelable(key));
    }
}
