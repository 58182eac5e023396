package app.main.core.base.activity;

import app.base.activity.MvpActivity;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;

/**
 * MvpActivity whose presenter is typed only by its view.
 */
public abstract class BaseMvpActivity<V extends MvpView> extends MvpActivity<V, MvpPresenter<V>> {
}
