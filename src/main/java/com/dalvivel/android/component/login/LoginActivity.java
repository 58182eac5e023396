/*
 * Runs the sign-in screen as the view side of LoginPresenter. The sign-in button sends the
 * username and password with no second factor. The presenter then calls back to flag empty fields,
 * swap the form for a spinner, ask for a two-factor code, show errors, store the account, and
 * finish with a token. On resume any stored "api_access_token" preference is removed, and
 * showAuthenticated writes the new one before starting MainActivity and closing.
 */
package com.dalvivel.android.component.login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import common.util.KeyboardUtils;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dalvivel.android.DalvivelApplication;
import com.dalvivel.android.component.MainActivity;
import com.dalvivel.android.data.api.AuthenticationService;
import com.dalvivel.android.data.api.dto.AppAuthAccessToken;
import com.google.firebase.iid.FirebaseInstanceId;

import app.main.core.base.activity.BaseMvpActivity;
import app.auth.login.LoginPresenter;
import app.auth.login.LoginView;
import app.notify.AccountUtils;
import app.notify.AnalyticsLogger;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;

import retrofit2.HttpException;

import uk.nihe.mobile.R;

public class LoginActivity extends BaseMvpActivity<LoginView> implements LoginView {

    /**
     * Clearing the task leaves this login screen as the only activity, so back cannot reach
     * screens opened earlier.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @BindString(R.string.error_message_field_required)
    public String mErrorFieldRequired;

    @BindColor(R.color.colorAccent)
    public int mColorAccent;

    @BindView(R.id.username)
    public EditText mUsername;

    @BindView(R.id.password)
    public EditText mPassword;

    @BindView(R.id.login_progress)
    public ProgressBar mProgress;

    @BindView(R.id.login_form)
    public View mLoginForm;

    @BindView(R.id.sign_up_button)
    public Button mSignUp;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // MULTIPLY blends the accent color into the indeterminate spinner drawable.
        mProgress.getIndeterminateDrawable().setColorFilter(mColorAccent, PorterDuff.Mode.MULTIPLY);
        // Zero height, invisible and disabled together keep the sign-up button out of sight and
        // unclickable, though its click listener stays attached.
        mSignUp.setHeight(0);
        mSignUp.setVisibility(View.INVISIBLE);
        mSignUp.setEnabled(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Removing the token each time the screen resumes means no earlier token is kept while the
        // user is back at login.
        preferences.edit().remove("api_access_token").apply();
    }

    /**
     * The null third argument is the slot that the two-factor dialog later fills with the code.
     */
    @OnClick(R.id.sign_in_button)
    public void signInClicked() {
        ((LoginPresenter) presenter).login(mUsername.getText().toString(), mPassword.getText().toString(),
                null);
    }

    @Override
    public MvpPresenter<LoginView> createPresenter() {
        AuthenticationService service = DalvivelApplication.getRetrofit(this).create(AuthenticationService.class);
        return new LoginPresenter(service);
    }

    @Override
    public void showUsernameError() {
        mUsername.setError(mErrorFieldRequired);
    }

    @Override
    public void showPasswordError() {
        mPassword.setError(mErrorFieldRequired);

    }

    @Override
    public void showRegistering() {
        KeyboardUtils.hideKeyboard(this);
        mProgress.setVisibility(View.VISIBLE);
        mLoginForm.setVisibility(View.GONE);
    }

    /**
     * This only clears earlier field errors; the spinner itself is shown by showRegistering.
     */
    @Override
    public void showProgress() {
        mUsername.setError(null);
        mPassword.setError(null);
    }

    @Override
    public boolean isTablet() {
        // Masking screenLayout keeps only the size bits, so LARGE and XLARGE count as tablet while
        // SMALL and NORMAL do not.
        return (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    @Override
    public String getDeviceToken() {
        return FirebaseInstanceId.getInstance().getToken();
    }

    @Override
    public String getAppDisplayName() {
        return getString(R.string.app_name);
    }

    @Override
    public PackageInfo getPackageInfo() throws PackageManager.NameNotFoundException {
        // Flags 0 asks for this app's basic package info; NameNotFoundException goes to the
        // caller.
        return getPackageManager().getPackageInfo(getPackageName(), 0);
    }

    @Override
    public void showTwoFactor(boolean viaSms) {
        // The form is restored first, so it stays usable behind and after the dialog.
        hideProgress();
        // Submitting repeats login with the fields' current text plus the entered numeric code,
        // and dismissing or cancelling restores the form.
        new MaterialDialog.Builder(this)
                .title(R.string.title_dialog_2fa)
                .content(viaSms ? R.string.description_dialog_2fa_sms : R.string.description_dialog_2fa)
                .positiveText(R.string.action_sign_in)
                .negativeText(android.R.string.cancel)
                .positiveColor(mColorAccent)
                .negativeColor(mColorAccent)
                .inputType(2)
                .input(R.string.hint_2fa, 0, true, (dialog, input) -> ((LoginPresenter) presenter).login(
                        mUsername.getText().toString(),
                        mPassword.getText().toString(),
                        input.toString()))
                .cancelable(true)
                .dismissListener(dialog -> {
                    hideProgress();
                })
                .cancelListener(dialog -> hideProgress())
                .show();
    }

    /**
     * Undoes showRegistering; it is called from showTwoFactor, its dialog listeners and showError.
     */
    public final void hideProgress() {
        mProgress.setVisibility(View.GONE);
        mLoginForm.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError(Throwable throwable) {
        if (throwable instanceof HttpException) {
            // Integer division by 100, so 401 and 404 give 4 and 302 gives 3. Only class 4 shows
            // the credentials toast, while every error restores the form.
            int errorClass = ((HttpException) throwable).code() / 100;
            if (errorClass == 4) {
                Toast.makeText(this, R.string.error_wrong_username_password,
                        Toast.LENGTH_SHORT).show();
            }
        }
        hideProgress();
    }

    @Override
    public void saveCredentials(String username, String password, String deviceToken) {
        AccountUtils.addAccount(this, username, password, deviceToken);
    }

    @Override
    public void showAuthenticated(AppAuthAccessToken token) {
        String accessToken = token.getAccessToken();
        // The token is stored under the same key that onResume removes, so coming back to this
        // screen drops it.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putString("api_access_token", accessToken).apply();
        AnalyticsLogger.logLogin(this);
        MainActivity.start(this);
        // finish takes login off the back stack, so back from MainActivity does not return here.
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }
}
