/*
 * Screen contract that LoginPresenter drives: progress, field errors, the two-factor prompt,
 * success and failure, plus the package info, display name, device type and device token used to
 * register the app and a hook to store its issued client credentials.
 */
package app.auth.login;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.dalvivel.android.data.api.dto.AppAuthAccessToken;

import com.hannesdorfmann.mosby3.mvp.MvpView;

public interface LoginView extends MvpView {
    void showProgress();

    void saveCredentials(String username, String key, String secret);

    void showRegistering();

    void showAuthenticated(AppAuthAccessToken response);

    void showError(Throwable t);

    void showTwoFactor(boolean usingEmail);

    PackageInfo getPackageInfo() throws PackageManager.NameNotFoundException;

    String getAppDisplayName();

    boolean isTablet();

    String getDeviceToken();

    void showUsernameError();

    void showPasswordError();
}
