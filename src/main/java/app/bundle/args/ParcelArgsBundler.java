package app.bundle.args;

import android.os.Bundle;
import android.os.Parcelable;

import com.hannesdorfmann.fragmentargs.bundler.ArgsBundler;

import n.c.e_2;

public abstract class ParcelArgsBundler<T> implements ArgsBundler<T> {

    @Override
    public void put(String key, T object, Bundle bundle) {
        Parcelable parcel = e_2.a(object);
        bundle.putParcelable(key, parcel);
    }

    @Override
    public <V extends T> V get(String key, Bundle bundle) {
        return e_2.a(bundle.getParcelable(key));
    }
}
