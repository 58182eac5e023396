/*
 * Hands AccountManager a binder for one Authenticator, created in onCreate and returned from every
 * onBind. Of its operations only addAccount does real work: it returns an Intent for LoginActivity
 * rather than a finished account. Every other call throws, returns null, or reports that no
 * feature is present.
 */
package com.dalvivel.android.account;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.dalvivel.android.component.login.LoginActivity;

/**
 * Registers the app as the authenticator of its account type (@xml/authenticator), which
 * AccountManager needs before the login can store its account. Adding an account from the system
 * settings opens the login screen; the app keeps no password, so there are no tokens to hand out.
 */
public class AuthenticatorService extends Service {

    /**
     * Set in onCreate. Android runs onCreate before any onBind, so onBind never sees this field as
     * null.
     */
    private Authenticator authenticator;

    @Override
    public void onCreate() {
        super.onCreate();
        authenticator = new Authenticator(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Every client that binds gets the same authenticator's binder.
        return authenticator.getIBinder();
    }

    static final class Authenticator extends AbstractAccountAuthenticator {
        private final Context context;

        Authenticator(Context context) {
            super(context);
            this.context = context;
        }

        @Override
        public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType,
                                 String[] requiredFeatures, Bundle options) {
            Bundle result = new Bundle();
            // With KEY_INTENT in the result, AccountManager launches the login screen. The
            // response object is not used, so no account exists until the login adds one.
            result.putParcelable(AccountManager.KEY_INTENT, new Intent(context, LoginActivity.class));
            return result;
        }

        @Override
        public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
            // Throwing here makes the request fail with an error for the caller.
            throw new UnsupportedOperationException();
        }

        @Override
        public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options) {
            return null;
        }

        @Override
        public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType,
                                   Bundle options) {
            throw new UnsupportedOperationException();
        }

        @Override
        public String getAuthTokenLabel(String authTokenType) {
            return null;
        }

        @Override
        public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType,
                                        Bundle options) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features) {
            Bundle result = new Bundle();
            // Always false, so a search for accounts with any required features matches none of
            // this type's accounts.
            result.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, false);
            return result;
        }
    }
}
