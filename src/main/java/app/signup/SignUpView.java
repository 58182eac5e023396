package app.signup;

import java.util.Map;

import f.h.a.c.e_2;

/**
 * Callbacks driven by SignUpPresenter once a sign-up response arrives.
 */
public interface SignUpView extends e_2 {
    void showProgress();
    void showErrors(Map<String, String> errors);
    void onSignUpSuccess();
}
