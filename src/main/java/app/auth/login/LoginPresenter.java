/*
 * Drives the login screen through a three-step network chain: a username and password sign-in,
 * registration of this app install using the returned access token, then sign-in as that
 * registered app with the client id and secret the registration returns. login validates input on
 * the view, cancels any earlier attempt and subscribes tokenSubscriber, which reports the final
 * token, a two-factor prompt or an error back to the view. detachView cancels tokenSubscriber only
 * when the view is not retained, so a retained presenter keeps a running attempt alive and the
 * subscriber checks isViewAttached before touching the view.
 */
package app.auth.login;

import android.content.pm.PackageInfo;
import android.os.Build;

import com.dalvivel.android.data.api.AuthenticationService;
import com.dalvivel.android.data.api.dto.AppAuthAccessToken;
import com.dalvivel.android.data.api.dto.ApplicationDTO;
import com.dalvivel.android.data.api.dto.PasswordAuthAccessToken;

import app.schedule.SchedulerProvider;
import app.util.StringHelper;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import io.reactivex.SingleSource;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableSingleObserver;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

public class LoginPresenter extends MvpBasePresenter<LoginView> {
    public AuthenticationService authService;
    public SchedulerProvider scheduler;
    /**
     * Observer for the login attempt in progress; login cancels and replaces it and detachView
     * clears it, so at most one attempt can still reach the view.
     */
    public DisposableSingleObserver<AppAuthAccessToken> tokenSubscriber;

    public LoginPresenter(AuthenticationService authService) {
        this.authService = authService;
        this.scheduler = new SchedulerProvider();
    }

    /**
     * Returns the model alone when it already begins with the manufacturer (case-sensitive), e.g.
     * manufacturer Acme and model Acme X1 give Acme X1; otherwise manufacturer, a space and model
     * are passed to StringHelper.concatThree, and a null model also takes that branch.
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
    public void detachView(boolean retainInstance) {
        // Release the view reference
        super.detachView(retainInstance);

        // With a retained instance the running login keeps going, and its callbacks deliver only
        // if a view is attached when they fire.
        if (!retainInstance) {
            if (tokenSubscriber != null) {
                tokenSubscriber.dispose();
                tokenSubscriber = null;
            }
        }
    }

    /**
     * Only username and password are checked; code is passed to authenticateWithPassword as given.
     */
    public void login(String username, String password, String code) {
        getView().showProgress();

        boolean valid = true;

        if (username == null || username.isEmpty()) {
            getView().showUsernameError();
            valid = false;
        }

        if (password == null || password.isEmpty()) {
            getView().showPasswordError();
            valid = false;
        }

        // Both empty checks run before returning, so the view can flag both fields at once.
        if (!valid) {
            return;
        }

        getView().showRegistering();

        // Cancels an earlier attempt so a late result from it can no longer reach the view.
        if (tokenSubscriber != null) {
            tokenSubscriber.dispose();
            tokenSubscriber = null;
        }

        tokenSubscriber = new DisposableSingleObserver<AppAuthAccessToken>() {
            @Override
            public void onSuccess(AppAuthAccessToken value) {
                if (LoginPresenter.this.isViewAttached()) {
                    LoginPresenter.this.getView().showAuthenticated(value);
                }
            }

            @Override
            public void onError(Throwable me) {
                if (!LoginPresenter.this.isViewAttached()) {
                    return;
                }

                if (me instanceof HttpException) {
                    HttpException e = (HttpException) me;

                    // Only a 400 whose body parses as JSON with an error field naming a two-factor
                    // case switches the view to the code prompt; every other error falls through
                    // to showError below.
                    if (e.code() == HttpURLConnection.HTTP_BAD_REQUEST) {
                        ResponseBody body = e.response().errorBody();

                        if (body != null) {
                            try {
                                // body.string() reads the error body; a JSON or I/O failure here
                                // is swallowed and the generic showError path runs.
                                JSONObject parsed = new JSONObject(body.string());
                                String error = (String) parsed.get("error");

                                // invalid_2fa and missing_2fa call showTwoFactor(false),
                                // missing_2fa_sms calls showTwoFactor(true).
                                if ("invalid_2fa".equals(error) ||
                                        "missing_2fa".equals(error)) {

                                    LoginPresenter.this.getView().showTwoFactor(false);

                                    return;
                                } else if ("missing_2fa_sms".equals(error)) {
                                    LoginPresenter.this.getView().showTwoFactor(true);

                                    return;
                                }
                            } catch (JSONException | IOException ignored) {
                            }
                        }
                    }
                }

                LoginPresenter.this.getView().showError(me);
            }
        };

        String encodedUsername;

        try {
            // Both credentials are URL-encoded as UTF-8, e.g. a@b c becomes a%40b+c; if encoding
            // fails the raw value is sent.
            encodedUsername = URLEncoder.encode(username, "UTF-8");
        } catch (UnsupportedEncodingException ignored) {
            encodedUsername = username;
        }

        try {
            password = URLEncoder.encode(password, "UTF-8");
        } catch (UnsupportedEncodingException ignored) {
        }

        // The view is captured once here and the flatMap steps use this reference rather than
        // getView(), so they do not depend on attachment at the moment they run.
        final LoginView view = getView();
        authService.authenticateWithPassword(encodedUsername, password, code)
                .subscribeOn(scheduler.io())
                .flatMap((Function<PasswordAuthAccessToken, SingleSource<ApplicationDTO>>) accessToken -> {
                    // getPackageInfo may throw NameNotFoundException; thrown inside this Function
                    // it ends the chain and reaches tokenSubscriber.onError.
                    PackageInfo pInfo = view.getPackageInfo();

                    ApplicationDTO applicationDTO = new ApplicationDTO.Builder()
                            .setName(view.getAppDisplayName() + " on " + getDeviceName())
                            .setDescription("Workspace for Android")
                            .setAppVersion(pInfo.versionName)
                            .setDeviceModel(getDeviceName())
                            .setDeviceToken(view.getDeviceToken())
                            .setDeviceType(view.isTablet() ? "Tablet" : "Phone")
                            .setBundleId(pInfo.packageName)
                            .build();

                    // Header value is the token type and token joined by a space, e.g. Bearer
                    // abc123.
                    String authHeader = accessToken.getTokenType() + " " +
                            accessToken.getAccessToken();

                    return authService
                            .registerApplication(applicationDTO, authHeader);
                })
                .flatMap((Function<ApplicationDTO, SingleSource<AppAuthAccessToken>>) response -> {
                    // Credentials are saved before the app sign-in, so they are kept even if
                    // authenticateApplication then fails; the raw username, not the encoded one,
                    // is stored.
                    view.saveCredentials(username,
                            response.getClientId(),
                            response.getClientSecret());

                    return authService.authenticateApplication(
                            response.getClientId(),
                            response.getClientSecret());
                })
                .observeOn(scheduler.mainThread())
                .subscribe(tokenSubscriber);
    }
}
