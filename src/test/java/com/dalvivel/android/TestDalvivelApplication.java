package com.dalvivel.android;

import android.content.pm.ProviderInfo;

import com.dalvivel.android.provider.GenericFileProvider;
import com.google.firebase.FirebaseApp;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Field;

import org.robolectric.Robolectric;

/**
 * The real application as Robolectric starts it (it picks Test + the manifest's application class),
 * with what the host does before Application.onCreate and Robolectric leaves out: Firebase's init
 * (FirebaseInitProvider), Picasso's context (PicassoProvider) and the app's GenericFileProvider.
 */
public class TestDalvivelApplication extends DalvivelApplication {

    @Override
    public void onCreate() {
        // Firebase's and Picasso's singletons outlive each test's application
        FirebaseApp.clearInstancesForTest();
        FirebaseApp.initializeApp(this);
        try {
            Field singleton = Picasso.class.getDeclaredField("singleton");
            singleton.setAccessible(true);
            singleton.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        Picasso.setSingletonInstance(new Picasso.Builder(this).build());
        ProviderInfo provider = new ProviderInfo();
        provider.authority = getPackageName() + ".file.provider";
        provider.grantUriPermissions = true;
        Robolectric.buildContentProvider(GenericFileProvider.class).create(provider);
        super.onCreate();
    }
}
