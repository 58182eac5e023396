/*
 * Binds SignUpActivity's fields and listeners to the views under a root view, and undoes the
 * binding in unbind. The constructor looks up each view, stores it on the activity, and attaches a
 * watcher to each of the six text fields that calls onEditorAction on every change. It gives the
 * sign-up button a debounced click listener that builds a SignUpDto from the fields and checkboxes
 * and runs the presenter's sign-up call with RxJava. It also fills in the checkboxes and the
 * accent colour. The binding keeps its own references to every watched view and its watcher so
 * unbind can detach exactly those listeners and null the activity's view fields. unbind may run
 * only once; a second call throws.
 */
package com.dalvivel.android.component.signup;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvivel.android.data.api.dto.SignUpDto;

import app.signup.SignUpPresenter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Locale;
import java.util.TimeZone;

import retrofit2.Response;

import uk.nihe.mobile.R;

public class SignUpActivity_ViewBinding implements Unbinder {
    /**
     * The activity receiving the bindings; it becomes null after unbind, which is how a repeated
     * unbind is detected.
     */
    public SignUpActivity target;

    /**
     * Each watched view is kept with its watcher so unbind can remove the same listener instance
     * that was added.
     */
    public View nameView;
    public TextWatcher nameWatcher;
    public View emailView;
    public TextWatcher emailWatcher;
    public View usernameView;
    public TextWatcher usernameWatcher;
    public View passwordView;
    public TextWatcher passwordWatcher;
    public View orgFriendlyNameView;
    public TextWatcher orgFriendlyNameWatcher;
    public View orgNameView;
    public TextWatcher orgNameWatcher;
    public View signUpButtonView;

    /**
     * source must contain every bound id. findViewById returns null for a missing id, and the
     * cast-and-listen steps below would then throw a NullPointerException.
     */
    public SignUpActivity_ViewBinding(final SignUpActivity target, View source) {
        this.target = target;

        View view;
        TextWatcher childWatcher;
        view = source.findViewById(R.id.name);
        target.mName = (EditText) view;
        nameView = view;
        // Only onTextChanged does work. It re-runs the button check after every edit, including
        // text set from code.
        childWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                target.onEditorAction();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        };
        // Kept so unbind can remove this watcher from nameView; the same holds for each watcher
        // field below.
        nameWatcher = childWatcher;
        ((TextView) view).addTextChangedListener(childWatcher);
        view = source.findViewById(R.id.email);
        target.mEmail = (EditText) view;
        emailView = view;
        childWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                target.onEditorAction();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        };
        emailWatcher = childWatcher;
        ((TextView) view).addTextChangedListener(childWatcher);
        view = source.findViewById(R.id.username);
        target.mUsername = (EditText) view;
        usernameView = view;
        childWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                target.onEditorAction();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        };
        usernameWatcher = childWatcher;
        ((TextView) view).addTextChangedListener(childWatcher);
        view = source.findViewById(R.id.password);
        target.mPassword = (EditText) view;
        passwordView = view;
        childWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                target.onEditorAction();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        };
        passwordWatcher = childWatcher;
        ((TextView) view).addTextChangedListener(childWatcher);
        view = source.findViewById(R.id.organisation_friendly_name);
        target.mOrgFriendlyName = (EditText) view;
        orgFriendlyNameView = view;
        childWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                target.onEditorAction();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        };
        orgFriendlyNameWatcher = childWatcher;
        ((TextView) view).addTextChangedListener(childWatcher);
        view = source.findViewById(R.id.organisation_name);
        target.mOrgName = (EditText) view;
        orgNameView = view;
        childWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                target.onEditorAction();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        };
        orgNameWatcher = childWatcher;
        ((TextView) view).addTextChangedListener(childWatcher);
        // The button itself is also stored on the activity, so the activity can enable or disable
        // it.
        view = source.findViewById(R.id.sign_up_button);
        target.mSignUpButton = (Button) view;
        signUpButtonView = view;
        // The ButterKnife debouncing listener ignores a click that arrives right after one it has
        // just handled, so a quick double tap starts only one request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Values are read at click time: the six texts, the default locale's language code
                // (for example "en"), and the default time zone ID (for example "Europe/London").
                // A fixed package name and the three checkbox states are added as well. The
                // checkbox fields are assigned further down in this constructor, but they are only
                // read on click, so they are set by then.
                SignUpDto dto = new SignUpDto.Builder().name(target.mName.getText().toString())
                        .email(target.mEmail.getText().toString()).username(target.mUsername.getText().toString())
                        .password(target.mPassword.getText().toString())
                        .organisationFriendlyName(target.mOrgFriendlyName.getText().toString())
                        .organisationName(target.mOrgName.getText().toString())
                        .locale(Locale.getDefault().getLanguage()).timezone(TimeZone.getDefault().getID())
                        .packageName("collaborate_trial").brandedMobileApp(target.mBrandedAppCheckbox.isChecked())
                        .useOwnDomain(target.mOwnDomainCheckbox.isChecked())
                        .subscribeToNews(target.mSubscribeNewsCheckbox.isChecked()).build();
                // The cast holds because the activity's createPresenter always returns a
                // SignUpPresenter.
                SignUpPresenter presenter = (SignUpPresenter) target.getPresenter();
                // Shown before the request starts; showErrors, onSignUpSuccess and a failed request each dismiss it.
                presenter.getView().showProgress();
                // Sign up in the background, deliver the response on the main thread
                Observable request = Observable.just(dto).subscribeOn(Schedulers.io()).map(given -> presenter.signUp((SignUpDto) given));
                // observeOn moves both handlers to the main thread so they can touch views. Any
                // exception thrown by signUp or the map reaches the error handler, which closes
                // the loading dialog and shows a short generic toast.
                request.observeOn(AndroidSchedulers.mainThread()).subscribe(given -> presenter.handleResponse((Response) given), error -> {
                    target.dismissProgress();
                    Toast.makeText(target, R.string.error_message_generic_light, Toast.LENGTH_SHORT).show();
                });
            }
        });
        // The checkboxes get no listeners here, so unbind only nulls their references.
        target.mOwnDomainCheckbox = (CheckBox) source.findViewById(R.id.checkbox_own_domain);
        target.mBrandedAppCheckbox = (CheckBox) source.findViewById(R.id.checkbox_branded_app);
        target.mSubscribeNewsCheckbox = (CheckBox) source.findViewById(R.id.checkbox_subscribe_news);
        // ContextCompat resolves the colour on every API level; the activity uses it to tint its
        // progress and success dialogs.
        target.mColorAccent = ContextCompat.getColor(source.getContext(), R.color.colorAccent);
    }

    @Override
    public void unbind() {
        // The field is read into a local and then cleared before any other work, so a second call
        // finds null and throws.
        SignUpActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Clearing the activity's view fields stops it from holding views after unbinding.
        // mColorAccent is an int and is left as is.
        target.mName = null;
        target.mEmail = null;
        target.mUsername = null;
        target.mPassword = null;
        target.mOrgFriendlyName = null;
        target.mOrgName = null;
        target.mSignUpButton = null;
        target.mOwnDomainCheckbox = null;
        target.mBrandedAppCheckbox = null;
        target.mSubscribeNewsCheckbox = null;

        ((TextView) nameView).removeTextChangedListener(nameWatcher);
        // nameView's watcher was removed just above, and the same pattern follows for each text
        // field. After this, typing no longer calls onEditorAction on an activity whose views are
        // unbound.
        nameWatcher = null;
        nameView = null;
        ((TextView) emailView).removeTextChangedListener(emailWatcher);
        emailWatcher = null;
        emailView = null;
        ((TextView) usernameView).removeTextChangedListener(usernameWatcher);
        usernameWatcher = null;
        usernameView = null;
        ((TextView) passwordView).removeTextChangedListener(passwordWatcher);
        passwordWatcher = null;
        passwordView = null;
        ((TextView) orgFriendlyNameView).removeTextChangedListener(orgFriendlyNameWatcher);
        orgFriendlyNameWatcher = null;
        orgFriendlyNameView = null;
        ((TextView) orgNameView).removeTextChangedListener(orgNameWatcher);
        orgNameWatcher = null;
        orgNameView = null;
        // Removing the click listener means the button can no longer start a sign-up request
        // through this binding.
        signUpButtonView.setOnClickListener(null);
        signUpButtonView = null;
    }
}
