/*
 * Sends app launch to LoginActivity when AccountUtils finds no account and to MainActivity
 * otherwise. It then finishes itself, so it is not left on the back stack.
 */
package com.dalvivel.android;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dalvivel.android.component.MainActivity;
import com.dalvivel.android.component.login.LoginActivity;

import app.notify.AccountUtils;

public class LauncherActivity extends AppCompatActivity {
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (AccountUtils.getAccount(this) == null) {
            LoginActivity.start((Context) this);
        } else {
            MainActivity.start((Context) this);
        }

        this.finish();
    }
}
