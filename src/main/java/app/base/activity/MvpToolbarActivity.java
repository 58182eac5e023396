/*
 * Mosby MVP activity that takes the view with id toolbar as its support action bar and lets
 * callers turn the back arrow on or off. onStart and onStop pair an acquire with a release on
 * LoadingCounter.
 */
package app.base.activity;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;

import app.analytics.LoadingCounter;

import uk.nihe.mobile.R;

public abstract class MvpToolbarActivity<V extends MvpView, P extends MvpPresenter<V>> extends MvpActivity<V, P> {

    public Toolbar toolbar;

    public void setHomeButtonEnabled(boolean enabled) {
        // Returns early when there is no action bar, and then leaves the toolbar listener unchanged.
        if (getSupportActionBar() == null)
            return;

        getSupportActionBar().setDisplayHomeAsUpEnabled(enabled);

        // When enabled, a tap on the navigation icon calls onBackPressed. Passing false clears
        // that listener and also hides the arrow.
        if (enabled) toolbar.setNavigationOnClickListener(view -> onBackPressed());
        else toolbar.setNavigationOnClickListener(null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The lookup runs only after the superclass onCreate. setHomeButtonEnabled relies on this
        // field later.
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
    }

    @Override
    public void onStart() {
        super.onStart();
        LoadingCounter.acquire();
    }

    @Override
    public void onStop() {
        super.onStop();
        LoadingCounter.release();
    }
}
