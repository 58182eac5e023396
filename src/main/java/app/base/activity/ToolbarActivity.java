/*
 * Activity base that adds a toolbar as the support action bar on top of BaseActivity's layout
 * inflation and binding, with a switch for a back arrow that calls onBackPressed.
 */
package app.base.activity;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import app.analytics.LoadingCounter;

import uk.nihe.mobile.R;

public abstract class ToolbarActivity extends BaseActivity {

    public Toolbar toolbar;

    public void setHomeButtonEnabled(boolean enabled) {
        if (getSupportActionBar() == null)
            return;

        getSupportActionBar().setDisplayHomeAsUpEnabled(enabled);

        if (enabled) toolbar.setNavigationOnClickListener(view -> onBackPressed());
        else toolbar.setNavigationOnClickListener(null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // BaseActivity.onCreate has already called setContentView, so R.id.toolbar can be found
        // here.
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
    }

    @Override
    public void onStart() {
        super.onStart();
        // BaseActivity.onStart also acquires, so each start acquires twice and the matching onStop
        // releases twice.
        LoadingCounter.acquire();
    }

    @Override
    public void onStop() {
        super.onStop();
        LoadingCounter.release();
    }
}
