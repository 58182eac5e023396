/*
 * Wires LoginActivity's views, color and string to the layout and installs its listeners. The
 * password field's editor action and the sign-in button both call signInClicked. The sign-up
 * button opens SignUpActivity, and the forgot-password button opens a fixed web page or shows a
 * generic error toast. Each view with a listener is kept in a field so unbind can detach it;
 * unbind nulls the activity fields and throws if called twice.
 */
package com.dalvivel.android.component.login;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvivel.android.component.signup.SignUpActivity;

import app.main.core.util.UriUtils;

import uk.nihe.mobile.R;

public class LoginActivity_ViewBinding implements Unbinder {
  public LoginActivity target;

  public View passwordView;
  public View signUpButtonView;
  public View forgotPasswordView;
  public View signInView;

  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    target.mUsername = source.findViewById(R.id.username);
    View view;
    target.mPassword = (EditText) (view = source.findViewById(R.id.password));
    passwordView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        target.signInClicked();
        return true;
      }
    });
    target.mProgress = source.findViewById(R.id.login_progress);
    target.mLoginForm = source.findViewById(R.id.login_form);
    target.mSignUp = (Button) (view = source.findViewById(R.id.sign_up_button));
    signUpButtonView = view;
    // The debouncing listener keeps a quick double tap from firing twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        SignUpActivity.start(target);
      }
    });
    view = source.findViewById(R.id.forgot_password_button);
    forgotPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // A false result from openUri shows the generic error toast instead.
        if (!UriUtils.openUri(target, Uri.parse("https://app.workspace.example/password/forgotten"))) {
          Toast.makeText(target, R.string.error_message_generic_light, Toast.LENGTH_SHORT).show();
        }
      }
    });
    view = source.findViewById(R.id.sign_in_button);
    signInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.signInClicked();
      }
    });

    Context context = source.getContext();
    Resources res = context.getResources();
    // These values come from the source view's context and fill the fields that LoginActivity
    // declares with @BindColor and @BindString.
    target.mColorAccent = ContextCompat.getColor(context, R.color.colorAccent);
    target.mErrorFieldRequired = res.getString(R.string.error_message_field_required);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A null target marks bindings already cleared, so repeat calls fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUsername = null;
    target.mPassword = null;
    target.mProgress = null;
    target.mLoginForm = null;
    target.mSignUp = null;

    ((TextView) passwordView).setOnEditorActionListener(null);
    passwordView = null;
    // Each listener is removed before its view reference is dropped, so the views stop calling
    // into the unbound activity.
    signUpButtonView.setOnClickListener(null);
    signUpButtonView = null;
    forgotPasswordView.setOnClickListener(null);
    forgotPasswordView = null;
    signInView.setOnClickListener(null);
    signInView = null;
  }
}
