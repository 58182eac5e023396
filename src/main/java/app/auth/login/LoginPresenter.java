package app.auth.login;

import android.content.pm.PackageInfo;
import android.os.Build;

import com.dalvivel.android.data.api.AuthenticationService;
import com.dalvivel.android.data.api.dto.AppAuthAccessToken;
import com.dalvivel.android.data.api.dto.ApplicationDTO;
import com.dalvivel.android.data.api.dto.PasswordAuthAccessToken;

import app.schedule.SchedulerProvider;
import app.util.StringHelper;

import f.h.a.c.b_2;

import j.b.c0;
import j.b.i0.n_2;
import j.b.j0.a.c_2;
import j.b.l0.e_2;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URLEncoder;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

/**
 * Logs in with a password and then registers this device as an application. The resulting app
 * token is delivered to tokenSubscriber.
 */
public class LoginPresenter extends b_2<LoginView> {
    public AuthenticationService authService;
    public SchedulerProvider scheduler;
    public e_2<AppAuthAccessToken> tokenSubscriber;

    public LoginPresenter(AuthenticationService authService) {
        this.authService = authService;
        this.scheduler = new SchedulerProvider();
    }

    /**
     * Avoids repeating the maker: "Google" with "Pixel 5" gives "Google Pixel 5", while a model of
     * "Google Pixel" is returned as is. The prefix check is case-sensitive.
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model != null && model.startsWith(manufacturer)) {
            return model;
        } else {
            return StringHelper.concatThree(manufacturer, " ", model);
        }
    }

    @Override
    public void a(boolean retainInstance) {
        // Release the view reference
        WeakReference<LoginView> viewRef = a;
        if (viewRef != null) {
            viewRef.clear();
            a = null;
        }

        // When the instance is retained, the pending login keeps running; it is only disposed when
        // the presenter is not kept.
        if (!retainInstance) {
            if (tokenSubscriber != null) {
                c_2.a(tokenSubscriber.e);
                tokenSubscriber = null;
            }
        }
    }

    public void login(String username, String password, String code) {
        a().showProgress();

        // Both fields are checked before returning, so both errors can show at once.
        boolean valid = true;

        if (username == null || username.isEmpty()) {
            a().showUsernameError();
            valid = false;
        }

        if (password == null || password.isEmpty()) {
            a().showPasswordError();
            valid = false;
        }

        if (!valid) {
            return;
        }

        a().showRegistering();

        // Any earlier login is disposed first, so only one response chain can report to the view.
        if (tokenSubscriber != null) {
            c_2.a(tokenSubscriber.e);
            tokenSubscriber = null;
        }

        tokenSubscriber = new e_2<AppAuthAccessToken>() {
            @Override
            public void a(AppAuthAccessToken value) {
                if (LoginPresenter.this.b()) {
                    LoginPresenter.this.a().showAuthenticated(value);
                }
            }

            @Override
            public void onError(Throwable me) {
                if (!LoginPresenter.this.b()) {
                    return;
                }

                if (me instanceof HttpException) {
                    HttpException e = (HttpException) me;

                    // Only a 400 response whose body has a JSON "error" field can ask for a second
                    // factor. Any other failure, including an unreadable body, ends in showError.
                    if (e.code() == HttpURLConnection.HTTP_BAD_REQUEST) {
                        ResponseBody body = e.response().errorBody();

                        if (body != null) {
                            try {
                                JSONObject parsed = new JSONObject(body.string());
                                String error = (String) parsed.get("error");

                                // "invalid_2fa" and "missing_2fa" map to showTwoFactor(false);
                                // "missing_2fa_sms" maps to showTwoFactor(true).
                                if ("invalid_2fa".equals(error) ||
                                        "missing_2fa".equals(error)) {

                                    LoginPresenter.this.a().showTwoFactor(false);

                                    return;
                                } else if ("missing_2fa_sms".equals(error)) {
                                    LoginPresenter.this.a().showTwoFactor(true);

                                    return;
                                }
                            } catch (JSONException | IOException ignored) {
                            }
                        }
                    }
                }

                LoginPresenter.this.a().showError(me);
            }
        };

        // Both credentials are sent URL-encoded as UTF-8. Java always supports UTF-8, so the
        // fallbacks that keep the raw value do not run in practice.
        String encodedUsername;

        try {
            encodedUsername = URLEncoder.encode(username, "UTF-8");
        } catch (UnsupportedEncodingException ignored) {
            encodedUsername = username;
        }

        try {
            password = URLEncoder.encode(password, "UTF-8");
        } catch (UnsupportedEncodingException ignored) {
        }

        // Three calls run in order: password token, then application registration with that token,
        // then authentication as the registered application.
        authService.authenticateWithPassword(encodedUsername, password, code)
                .b(scheduler.io())
                .a((n_2<PasswordAuthAccessToken, c0>) accessToken -> {
                    PackageInfo pInfo = a().getPackageInfo2();

                    // The name reads "<app display name> on <device name>", for example "Workspace
                    // on Google Pixel 5".
                    ApplicationDTO applicationDTO = new ApplicationDTO.Builder()
                            .setName(a().getAppDisplayName() + " on " + getDeviceName())
                            .setDescription("Workspace for Android")
                            .setAppVersion(pInfo.versionName)
                            .setDeviceModel(getDeviceName())
                            .setDeviceToken(a().getDeviceToken())
                            .setDeviceType(a().isTablet() ? "Tablet" : "Phone")
                            .setBundleId(pInfo.packageName)
                            .build();

                    // Token type and token joined by a space; "Bearer" and "abc" give "Bearer
                    // abc".
                    String authHeader = accessToken.getTokenType() + " " +
                            accessToken.getAccessToken();

                    return authService
                            .registerApplication(applicationDTO, authHeader);
                })
                .a((n_2<ApplicationDTO, c0>) response -> {
                    // The client id and secret are stored before the final call, so they are kept
                    // even if that call fails.
                    a().saveCredentials(username,
                            response.getClientId(),
                            response.getClientSecret());

                    return authService.authenticateApplication(
                            response.getClientId(),
                            response.getClientSecret());
                })
                .a(scheduler.mainThread())
                .a(tokenSubscriber);
    }
}
