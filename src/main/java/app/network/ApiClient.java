/*
 * Builds one shared OkHttp client that adds JSON, User-Agent and client-id headers to requests,
 * plus a bearer header when u.c returns a value. It answers HTTP 401 replies by refreshing the app
 * token and sending the request once more. buildClient creates the client on the first call and
 * keeps it in a static field, and buildUserAgent supplies the header text to both interceptors. On
 * a 401, AuthInterceptor either runs refreshToken itself or, when a refresh is already under way,
 * waits for the shared refreshing flag to clear. refreshToken signs in with the account's
 * application secret and stores the new token in default preferences; on failure it hands the
 * error to ContextErrorConsumer.
 */
package app.network;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;

import b.w.u;

import com.dalvivel.android.data.api.AuthenticationService;
import com.dalvivel.android.data.api.dto.AppAuthAccessToken;

import app.notify.AccountUtils;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import uk.nihe.mobile.R;

public final class ApiClient {
    /**
     * Created by the first buildClient call and returned by every later one; after that, the
     * Context passed in is ignored.
     */
    public static OkHttpClient client;

    public static OkHttpClient buildClient(Context ctx) {
        if (client == null) {
            // The application context is what both interceptors keep for as long as the client
            // lives.
            final Context context = ctx.getApplicationContext();
            // Only the read timeout is changed; connect and write timeouts keep OkHttp's defaults.
            final OkHttpClient.Builder builder = new OkHttpClient.Builder().readTimeout(30, TimeUnit.SECONDS);

            // Computed once here and captured by the interceptor, so a null result means no
            // request from this client ever gets a User-Agent from it.
            final String userAgent = buildUserAgent(context.getApplicationContext());

            // The network interceptor also runs for the retry that AuthInterceptor sends through
            // chain.proceed, so that retry gets its headers set again here.
            client = builder
                    .addNetworkInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            Request.Builder builder = chain.request().newBuilder()
                                    .header("Accept", "application/json");

                            if (userAgent != null) {
                                builder.header("User-Agent", userAgent);
                            }

                            // Called on every request rather than once at build time, so a changed
                            // value applies without rebuilding the client.
                            String token = u.c(context);

                            if (token != null) {
                                builder.header("Authorization", "Bearer " + token);
                            }

                            builder.header("x-client-uid", "0");

                            return chain.proceed(builder.build());
                        }
                    })
                    .addInterceptor(new AuthInterceptor(context))
                    .build();
        }
        return client;
    }

    /**
     * Locale.ROOT keeps the digits unlocalised. For example, package com.example, version 1.2,
     * code 12 on Android 10 (SDK 29) with locale en_GB gives "com.example/1.2 (12) Android/10 (SDK
     * 29; en_GB)".
     */
    public static String buildUserAgent(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return String.format(Locale.ROOT, "%s/%s (%d) Android/%s (SDK %d; %s)", context.getPackageName(), info.versionName, info.versionCode, Build.VERSION.RELEASE, Build.VERSION.SDK_INT, Locale.getDefault());
        } catch (PackageManager.NameNotFoundException nnfe) {
            Log.wtf("f.c.a.j.a.f", "Failed to generate User-Agent header", nnfe);
            // A null here makes both callers leave the User-Agent header out.
            return null;
        }
    }

    /**
     * buildClient creates one instance per client, so the refreshing flag is shared by every
     * request that goes through that client.
     */
    public static class AuthInterceptor implements Interceptor {
        public final Context context;

        /**
         * volatile so that threads polling in intercept see the flag being cleared from the
         * refresh's doFinally.
         */
        public volatile boolean refreshing;

        public AuthInterceptor(Context context) {
            this.context = context;
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request originalRequest = chain.request();

            Response response = chain.proceed(originalRequest);

            if (response.code() == 401) {
                // The 401 body is closed before the request is sent again, so its connection is
                // released.
                response.close();
                // Only a thread that arrives while no refresh is running becomes the initiator.
                // Thread A sees false and refreshes at once. Thread B arrives during A's refresh,
                // polls every 100 ms until the flag clears, and then retries without refreshing.
                // An interrupt ends the wait early.
                boolean initiator = !refreshing;

                // Wait for refresh
                while (refreshing) {
                    try {
                        Thread.sleep(100L);
                    } catch (InterruptedException ignored) {
                        break;
                    }
                }

                if (initiator) {
                    // Request refresh
                    refreshToken(context);
                }

                String userAgent = buildUserAgent(context);

                // Repeats the original request (method, body, headers, URL). Authorization is replaced
                // with the token read after the wait or refresh.
                Request.Builder builder = originalRequest.newBuilder()
                        .header("Authorization", new StringBuilder("Bearer ").append(u.c(context)).toString());

                if (userAgent != null) {
                    builder.header("User-Agent", userAgent);
                }

                // Only one retry is made; a second 401 is passed back to the caller unchanged.
                return chain.proceed(builder.build());
            }

            return response;
        }

        /**
         * synchronized plus the flag means a caller arriving during a refresh returns at once. The
         * flag is cleared in onFinally, or before the call when no account exists, so it stays set
         * until the authentication call ends, whether it succeeds or fails.
         */
        public synchronized void refreshToken(final Context context) throws IOException {
            if (refreshing) {
                return;
            }

            refreshing = true;

            final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

            // No OkHttpClient is given, so Retrofit uses its own default client and the
            // authentication call skips these interceptors.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(Hosts.url("https://api-p1.example/"))
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();

            AuthenticationService authenticationService = retrofit.create(AuthenticationService.class);

            // The old token is removed first; if authentication fails, no token is stored
            // afterwards.
            prefs.edit().remove("api_access_token").apply();

            AccountManager manager = AccountManager.get(context);

            Account[] accounts = manager.getAccountsByType(context.getString(R.string.account_type));
            if (accounts.length == 0) {
                refreshing = false;
            }
            final String applicationId = AccountUtils.getApplicationId(context);
            Account acc = accounts[0];

            String secret = manager.getUserData(acc, "application_secret");

            Single<AppAuthAccessToken> authentication = authenticationService.authenticateApplication(applicationId, secret);
            // Every SocketTimeoutException makes the call resubscribe, with no limit on attempts;
            // any other error goes straight to ContextErrorConsumer.
            Flowable<AppAuthAccessToken> retried = authentication
                    .toFlowable()
                    .retry(SocketTimeoutPredicate.INSTANCE);
            Single<AppAuthAccessToken> single = retried.singleOrError();
            // Allow other threads to attempt token refresh
            Action onFinally = () -> refreshing = false;
            single.doFinally(onFinally)
                    .subscribe(new Consumer<AppAuthAccessToken>() {
                        @Override
                        public void accept(AppAuthAccessToken token) {
                            // apply() updates the in-memory preferences at once and writes to disk
                            // in the background.
                            prefs.edit()
                                    .putString("api_access_token", token.getAccessToken())
                                    .apply();
                        }
                    }, new ContextErrorConsumer(context));
        }
    }

}
