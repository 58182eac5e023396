/*
 * Sets up process-wide services when the app process starts and hands them out through static
 * getters, which cast any Context's application context to this class. onCreate registers with the
 * default EventBus, creates the chat StompManager, builds the image cache in the cache directory
 * and initialises Realm. It then obtains FirebaseAnalytics and creates notification channels on a
 * background thread. LoadingEvent posts drive the chat connection: state 0 starts a one-minute
 * timer that ends in destroyService, and state 1 cancels the timer and reconnects. The Retrofit
 * instance is built on first request and reused after that.
 */
package com.dalvivel.android;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.multidex.MultiDexApplication;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.cache.ImageCache;
import app.cache.factory.CacheFactory;
import app.chat.StompManager;
import app.loading.event.LoadingEvent;
import app.network.ApiClient;
import app.network.Hosts;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;

import java.io.File;
import java.security.InvalidParameterException;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import uk.nihe.mobile.R;

public class DalvivelApplication extends MultiDexApplication {

    public static final String TAG = DalvivelApplication.class.getName();
    /**
     * Assigned in onCreate, then connected and disconnected by the LoadingEvent handler and by
     * destroyService.
     */
    public StompManager chatService;
    public ImageCache imageCache;

    /**
     * Assigned on the background thread started in onCreate, so getFirebaseAnalytics returns null
     * until that thread has run.
     */
    public FirebaseAnalytics firebaseAnalytics;
    /**
     * Starts null and is filled by getRetrofit on its first call.
     */
    public Retrofit retrofit;

    /**
     * Handle for the pending one-minute disconnect, or null when none was started or it has been
     * cleared. Disposing it cancels the scheduled destroyService.
     */
    public Disposable disconnectTimer;

    /**
     * Each static getter casts getApplicationContext to this class, so it throws
     * ClassCastException if the process runs a different Application class.
     */
    public static FirebaseAnalytics getFirebaseAnalytics(final Context context) {
        return ((DalvivelApplication) context.getApplicationContext()).firebaseAnalytics;
    }

    public static ImageCache getImageCache(final Context context) {
        return ((DalvivelApplication) context.getApplicationContext()).imageCache;
    }

    /**
     * On first use, builds the client with Gson conversion and RxJava2 call adapters, a base URL
     * passed through Hosts.url and an HTTP client from ApiClient.buildClient. Later calls return
     * that same instance.
     */
    public static Retrofit getRetrofit(final Context context) {
        final DalvivelApplication application = (DalvivelApplication) context.getApplicationContext();

        if (application.retrofit == null) {
            application.retrofit = new Retrofit.Builder()
                    .baseUrl(Hosts.url("https://api.example/"))
                    .client(ApiClient.buildClient(application))
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }

        return application.retrofit;
    }

    public static StompManager getChatService(final Context context) {
        return ((DalvivelApplication) context.getApplicationContext()).chatService;
    }

    /**
     * Receives LoadingEvent posts once onCreate has registered this object on the default
     * EventBus. States other than 0 and 1 match no case and do nothing.
     */
    @Subscribe
    public void onApplicationStateEvent(final LoadingEvent event) {

        // state 0 starts the disconnect timer, state 1 reconnects the chat service
        switch (event.state) {
            case 0:

                // Cancels any earlier timer first, so repeated state 0 events restart the
                // countdown instead of stacking disconnects. For example, events at 0s and 40s
                // give a single disconnect at 100s.
                if (disconnectTimer != null) {
                    disconnectTimer.dispose();
                    disconnectTimer = null;
                }

                // the chat service is disconnected after one minute

                disconnectTimer = Completable
                        .timer(1, TimeUnit.MINUTES, Schedulers.computation())
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                () -> destroyService(),

                                throwable -> {
                                    // On a timer error the service is still disconnected, so the
                                    // chat service is not left connected with no disconnect
                                    // pending.
                                    Log.e(TAG, "Chat disconnect timer finished with error", throwable);
                                    destroyService();
                                });
                break;

            case 1:
                // Disposing only cancels the pending destroyService. The field keeps the disposed
                // handle until the next state 0 event or destroyService replaces or clears it.
                if (disconnectTimer != null) disconnectTimer.dispose(); // back within the minute: no disconnect
                // Connects only when a chat service exists and reports itself not connected, so
                // coming back before the timer fired leaves a live connection untouched.
                if (chatService != null && !chatService.isConnected()) {
                    Log.i("f.c.a.p.n", "Starting service...");
                    chatService.connect();
                }
                break;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Turns Crashlytics collection on at every process start.
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);

        // Registration comes before chatService is assigned, so an event delivered in between sees
        // a null service, which the state 1 null check covers.
        EventBus.getDefault().register(this);

        // initialize chat service
        chatService = new StompManager(this);

        // init image cache
        ImageCache.Builder builder = new ImageCache.Builder();

        // The cache gets capacity 50, is enabled and is stored in the app's cache directory
        // through a CacheFactory.
        builder.capacity = 50;
        builder.enabled = true;

        final File cacheDir = this.getCacheDir();
        final CacheFactory cacheFactory = new CacheFactory();

        // Startup stops with InvalidParameterException, thrown out of onCreate, if the cache
        // directory is null, missing on disk or not writable.
        if (cacheDir == null) {
            throw new InvalidParameterException("File cache directory can not be null");
        }
        if (!cacheDir.exists()) {
            throw new InvalidParameterException("File cache directory does not exist");
        }
        if (!cacheDir.canWrite()) {
            throw new InvalidParameterException("File cache directory is not writable");
        }

        builder.cacheDirectory = cacheDir;
        builder.factory = cacheFactory;

        imageCache = new ImageCache(builder, null);

        // Realm is initialised on the main thread before onCreate returns, so components started
        // afterwards find it ready.
        Realm.init(this);

        // initialises analytics and notification channels
        new Thread(() -> {
            // Runs off the main thread so fetching analytics and creating channels do not delay
            // startup. Nothing waits for this thread to finish.
            DalvivelApplication.this.firebaseAnalytics = FirebaseAnalytics.getInstance(DalvivelApplication.this);

            // Notification channels exist only from API 26 (O). On older versions this block is
            // skipped and no channels are made.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                final NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                NotificationChannel notificationChannel;

                // Each channel is created only when absent, so the importance, lights, vibration
                // and sound set here apply only at first creation. Later changes to the vibration
                // or ringtone preferences are not applied to an existing channel by this code.
                if (notificationManager.getNotificationChannel("dalvivel_subscribe") == null) {
                    String channelId = "dalvivel_subscribe";

                    notificationChannel = new NotificationChannel(
                            channelId,
                            getString(R.string.notification_channel_subscribe_name),
                            NotificationManager.IMPORTANCE_DEFAULT);

                    notificationChannel.setDescription(getString(R.string.notification_channel_subscribe_description));

                    notificationChannel.enableLights(false);

                    // Vibration defaults to on when pref_notificationVibration is unset. A null
                    // pref_notificationRingtone falls back to the system default notification
                    // sound, while any stored string is parsed as a Uri as it stands.
                    final SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(DalvivelApplication.this);

                    notificationChannel.enableVibration(sharedPref.getBoolean("pref_notificationVibration", true));

                    String ringtone = sharedPref.getString("pref_notificationRingtone", null);

                    notificationChannel.setSound(ringtone != null
                                    ? Uri.parse(ringtone)
                                    : RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION),
                            new AudioAttributes.Builder()
                                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                                    .build());

                    notificationManager.createNotificationChannel(notificationChannel);
                }

                // The mentions channel differs from the subscribe channel in its high importance
                // and its enabled green light.
                if (notificationManager.getNotificationChannel("dalvivel_mentions") == null) {
                    String channelId = "dalvivel_mentions";

                    notificationChannel = new NotificationChannel(
                            channelId,
                            getString(R.string.notification_channel_mentions_name),
                            NotificationManager.IMPORTANCE_HIGH);

                    notificationChannel.setDescription(getString(R.string.notification_channel_mentions_description));

                    notificationChannel.enableLights(true);
                    // 0xff00ff00 is an ARGB colour: full alpha with only the green channel set.
                    notificationChannel.setLightColor(0xff00ff00);

                    final SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(DalvivelApplication.this);

                    notificationChannel.enableVibration(sharedPref.getBoolean("pref_notificationVibration", true));

                    String ringtone = sharedPref.getString("pref_notificationRingtone", null);

                    notificationChannel.setSound(ringtone != null
                                    ? Uri.parse(ringtone)
                                    : RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION),
                            new AudioAttributes.Builder()
                                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                                    .build());

                    notificationManager.createNotificationChannel(notificationChannel);
                }

                // The chat channel uses default importance, lights off and the same vibration and
                // sound preferences as the others.
                if (notificationManager.getNotificationChannel("dalvivel_chat") == null) {
                    String channelId = "dalvivel_chat";

                    notificationChannel = new NotificationChannel(
                            channelId,
                            getString(R.string.notification_channel_chat_name),
                            NotificationManager.IMPORTANCE_DEFAULT);

                    notificationChannel.setDescription(getString(R.string.notification_channel_chat_description));

                    notificationChannel.enableLights(false);

                    final SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(DalvivelApplication.this);

                    notificationChannel.enableVibration(sharedPref.getBoolean("pref_notificationVibration", true));

                    String ringtone = sharedPref.getString("pref_notificationRingtone", null);

                    notificationChannel.setSound(ringtone != null
                                    ? Uri.parse(ringtone)
                                    : RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION),
                            new AudioAttributes.Builder()
                                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                                    .build());

                    notificationManager.createNotificationChannel(notificationChannel);
                }

                // The requests channel takes its name from the title_requests string and, like
                // mentions, enables a green light, but at default importance.
                if (notificationManager.getNotificationChannel("dalvivel_requests") == null) {
                    String channelId = "dalvivel_requests";

                    notificationChannel = new NotificationChannel(
                            channelId,
                            getString(R.string.title_requests),
                            NotificationManager.IMPORTANCE_DEFAULT);

                    notificationChannel.setDescription(getString(R.string.notification_channel_requests_description));

                    notificationChannel.enableLights(true);
                    notificationChannel.setLightColor(0xff00ff00);

                    final SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(DalvivelApplication.this);

                    notificationChannel.enableVibration(sharedPref.getBoolean("pref_notificationVibration", true));

                    String ringtone = sharedPref.getString("pref_notificationRingtone", null);

                    notificationChannel.setSound(ringtone != null
                                    ? Uri.parse(ringtone)
                                    : RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION),
                            new AudioAttributes.Builder()
                                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                                    .build());

                    notificationManager.createNotificationChannel(notificationChannel);
                }
            }
        }).start();
    }

    @Override
    public void onTerminate() {
        // Android calls onTerminate only in emulated processes, not on production devices, so this
        // cleanup does not run when a real process is killed.
        super.onTerminate();
        EventBus.getDefault().unregister(this);

        destroyService();
    }

    /**
     * Returns early when no chat service exists, leaving any timer in place. Otherwise it cancels
     * a pending timer first, so that timer cannot call this a second time, and then disconnects.
     * When the timer itself is the caller, disposing its finished handle has no effect.
     */
    public void destroyService() {
        if (chatService == null) {
            return;
        }

        if (disconnectTimer != null) {
            disconnectTimer.dispose();
            disconnectTimer = null;
        }

        Log.i("f.c.a.p.n", "Destroying service...");
        chatService.disconnect();
    }
}
