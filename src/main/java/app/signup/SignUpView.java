/*
 * Callbacks for sign-up progress, errors as string pairs, and success.
 */
package app.signup;

import java.util.Map;

import com.hannesdorfmann.mosby3.mvp.MvpView;

public interface SignUpView extends MvpView {
    void showProgress();
    void showErrors(Map<String, String> errors);
    void onSignUpSuccess();
}
