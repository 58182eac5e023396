/*
 * Sign-up form screen with six text fields and three optional checkboxes, bound through
 * ButterKnife. The sign-up button is enabled only while every text field holds at least one
 * character. It builds its presenter around the Retrofit API service and acts as the presenter's
 * view. showProgress shows a loading dialog, showErrors maps field keys to messages on the inputs,
 * and onSignUpSuccess shows a dialog that closes the screen. The single progressDialog field is
 * shared by these callbacks, and each one dismisses any held dialog first, so at most one loading
 * dialog is tracked.
 */
package com.dalvivel.android.component.signup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.OnTextChanged;

import app.base.activity.MvpToolbarActivity;
import app.signup.SignUpPresenter;
import app.signup.SignUpView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dalvivel.android.DalvivelApplication;
import com.dalvivel.android.data.api.DalvivelApiService;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;

import java.util.Map;

import uk.nihe.mobile.R;

public class SignUpActivity extends MvpToolbarActivity implements SignUpView {

    @BindView(R.id.name)
    public EditText mName;
    @BindView(R.id.email)
    public EditText mEmail;
    @BindView(R.id.username)
    public EditText mUsername;
    @BindView(R.id.password)
    public EditText mPassword;
    @BindView(R.id.organisation_friendly_name)
    public EditText mOrgFriendlyName;
    @BindView(R.id.organisation_name)
    public EditText mOrgName;
    @BindView(R.id.sign_up_button)
    public Button mSignUpButton;

    @BindView(R.id.checkbox_own_domain)
    public CheckBox mOwnDomainCheckbox;
    @BindView(R.id.checkbox_branded_app)
    public CheckBox mBrandedAppCheckbox;
    @BindView(R.id.checkbox_subscribe_news)
    public CheckBox mSubscribeNewsCheckbox;

    @BindColor(R.color.colorAccent)
    public int mColorAccent;

    /**
     * The loading dialog currently shown, or null when none is; only showProgress sets it and
     * dismissProgress clears it.
     */
    public MaterialDialog progressDialog;

    public static void start(Context context) {
        context.startActivity(new Intent(context, SignUpActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sign_up;
    }

    @Override
    public MvpPresenter createPresenter() {
        // The API service comes from the application's shared Retrofit instance, and the presenter
        // makes the sign-up call through it.
        DalvivelApiService apiService = DalvivelApplication.getRetrofit(this).create(DalvivelApiService.class);
        return new SignUpPresenter(apiService);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.action_sign_up_button);
        setHomeButtonEnabled(true);

        // Starts disabled; onEditorAction turns it on once all six text fields have content, and
        // the checkboxes never affect it.
        mSignUpButton.setEnabled(false);
    }

    @OnTextChanged({R.id.name, R.id.email, R.id.username, R.id.password, R.id.organisation_friendly_name,
            R.id.organisation_name})
    public void onEditorAction() {
        // Runs after every text change in any of the six fields. For example, with five fields
        // filled and the password empty, valid is false and the button stays disabled until a
        // password character is typed.
        boolean valid = !isEmpty(mName) && !isEmpty(mEmail) && !isEmpty(mUsername) && !isEmpty(mPassword) &&
                !isEmpty(mOrgFriendlyName) && !isEmpty(mOrgName);

        mSignUpButton.setEnabled(valid);
    }

    /**
     * Checks length only, so a field holding just a space counts as filled.
     */
    public final boolean isEmpty(EditText input) {
        return input.getText().length() == 0;
    }

    @Override
    public void showProgress() {
        // Dismissing first means a repeated call replaces the earlier dialog instead of stacking a
        // second one that could never be closed.
        dismissProgress();

        // Indeterminate progress dialog
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.title(R.string.message_loading);
        builder.content(R.string.message_loading);
        // The true flag makes the progress indeterminate, so the max value of 0 is not used as a
        // range.
        builder.progress(true, 0);
        builder.widgetColor(mColorAccent);
        progressDialog = builder.show();
    }

    @Override
    public void showErrors(Map<String, String> errors) {
        dismissProgress();

        if (errors.containsKey("name")) {
            mName.setError(getString(R.string.error_message_validation_name));
        }

        if (errors.containsKey("username")) {
            // For example, {"username": null} shows the username-taken message, while {"username":
            // "x"} shows the username validation message.
            if (errors.get("username") == null) {
                mUsername.setError(getString(R.string.error_message_validation_username_taken));
            } else {
                mUsername.setError(getString(R.string.error_message_validation_username));
            }
        }

        if (errors.containsKey("email")) {
            if (errors.get("email") == null) {
                mEmail.setError(getString(R.string.error_message_validation_email_taken));
            } else {
                mEmail.setError(getString(R.string.error_message_validation_email));
            }
        }

        if (errors.containsKey("password")) {
            mPassword.setError(getString(R.string.error_message_validation_password));
        }

        if (errors.containsKey("organisationFriendlyName")) {
            mOrgFriendlyName.setError(getString(R.string.error_message_validation_org_friendly_name));
        }

        if (errors.containsKey("organisationName")) {
            if (errors.get("organisationName") == null) {
                mOrgName.setError(getString(R.string.error_message_validation_org_name_taken));
            } else {
                mOrgName.setError(getString(R.string.error_message_validation_org_name));
            }
        }
    }

    @Override
    public void onSignUpSuccess() {
        // The loading dialog is closed before the success dialog appears, so the two are never
        // shown together.
        dismissProgress();

        // Success dialog that closes the screen when confirmed
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.title(R.string.title_sign_up_success);
        builder.content(R.string.content_sign_up_success);
        builder.positiveText(android.R.string.ok);
        builder.positiveColor(mColorAccent);
        // onAny fires for any button action, and OK is the only button set here, so confirming the
        // dialog finishes the activity.
        builder.onAny((dialog, which) -> {
            finish();
        });
        builder.show();
    }

    /**
     * Can be called any number of times and does nothing when no dialog is held; clearing the
     * field stops a later call from dismissing the same dialog twice.
     */
    public final void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
