package com.dalvivel.android;

import android.content.pm.ProviderInfo;

import app.network.ApiClient;
import app.network.Hosts;

import com.dalvivel.android.data.api.DalvivelApiService;
import com.dalvivel.android.provider.GenericFileProvider;
import com.google.firebase.FirebaseApp;
import com.hannesdorfmann.mosby3.PresenterManager;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import okhttp3.OkHttpClient;

import org.robolectric.Robolectric;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import server.BackendServer;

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
            // Mosby's presenter maps outlive each test's application too, and it hooks an application only when they are empty
            Method mosbyReset = PresenterManager.class.getDeclaredMethod("reset");
            mosbyReset.setAccessible(true);
            mosbyReset.invoke(null);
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

    /**
     * Starts the server stand-in from a seed and points the app at it; call it before the app's onCreate,
     * since StompManager reads the server address at start.
     */
    public static BackendServer startServer(String seed) {
        BackendServer server = new BackendServer(seed);
        try {
            server.start();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        System.setProperty(Hosts.PROPERTY, server.url());
        ApiClient.client = null; // one client per process: each test's application is a new process
        return server;
    }

    /** The app's API as the user signed in on the started server, over a client of its own (not the app's). */
    public static DalvivelApiService api(BackendServer server, String username) {
        String token = server.accessToken(username);
        OkHttpClient http = new OkHttpClient.Builder().addInterceptor(chain -> chain.proceed(
                chain.request().newBuilder().header("Authorization", "Bearer " + token).build())).build();
        return new Retrofit.Builder().baseUrl(server.url()).client(http)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(DalvivelApiService.class);
    }
}
