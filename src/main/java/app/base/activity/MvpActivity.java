package app.base.activity;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;

/**
 * Mosby activity that sets its layout, binds its views and keeps its @State fields across
 * recreation, as BaseActivity does for plain activities.
 */
public abstract class MvpActivity<V extends MvpView, P extends MvpPresenter<V>>
        extends com.hannesdorfmann.mosby3.mvp.MvpActivity<V, P> {

    public abstract int getLayoutId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        icepick.Icepick.restoreInstanceState(this, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        icepick.Icepick.saveInstanceState(this, outState);
    }
}
