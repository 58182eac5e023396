/*
 * Mosby load-content-error fragment base with a view state kept across configuration changes. It
 * adds an error layout with a retry button, an optional empty-content view, and error reporting to
 * Firebase Crashlytics. onViewCreated binds ButterKnife and looks up the extra views, and
 * onDestroyView unbinds them and nulls the references. showLoading, animateContentViewIn and
 * animateEmptyView decide which of loading, content, error and empty is visible. showError unwraps
 * a composite failure, records it and hands it to Mosby.
 */
package app.base.fragment;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.hannesdorfmann.fragmentargs.FragmentArgs;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.hannesdorfmann.mosby3.mvp.lce.LceAnimator;
import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;
import com.hannesdorfmann.mosby3.mvp.viewstate.lce.LceViewState;
import com.hannesdorfmann.mosby3.mvp.viewstate.lce.MvpLceViewStateFragment;
import com.hannesdorfmann.mosby3.mvp.viewstate.lce.data.RetainingLceViewState;

import io.reactivex.exceptions.CompositeException;

import java.util.ArrayList;
import java.util.List;

import uk.nihe.mobile.R;

public abstract class BaseLceFragment<CV extends View, M, V extends MvpLceView<M>, P extends MvpBasePresenter<V>> extends MvpLceViewStateFragment<CV, M, V, P> {

    public Unbinder unbinder2;

    /**
     * The layout must hold the loading, content and error views that Mosby looks up, plus
     * R.id.errorLayout and R.id.retryButton.
     */
    public abstract int getContentLayoutId();

    /**
     * These are set in onViewCreated and nulled in onDestroyView. Only emptyContentView is checked
     * for null before use.
     */
    public ViewGroup errorLayout;
    public Button retryButton;
    public ViewGroup emptyContentView;
    public ImageView emptyImage;
    public TextView emptyText;

    @Override
    public LceViewState<M, V> createViewState() {
        // RetainingLceViewState keeps the loaded data in memory across configuration changes
        // instead of writing it to a bundle.
        return new RetainingLceViewState<M, V>() {
            @SuppressWarnings("unchecked")
            @Override
            public void apply(V view, boolean retained) {
                // getData() is often the adapter's own list, which setData clears before it adds
                // what it is given: a list is handed back as a copy, so its rows survive the clear.
                if (loadedData instanceof List) loadedData = (M) new ArrayList<>((List<?>) loadedData);
                super.apply(view, retained);
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates getContentLayoutId instead of a fixed Mosby layout. attachToRoot is false so
        // the fragment manager attaches the view.
        return inflater.inflate(getContentLayoutId(), container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Before super: Mosby 3.1 creates the presenter in onCreate, and createPresenter may read
        // the arguments.
        FragmentArgs.inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Icepick fields are saved after Mosby has saved its own state into the same bundle.
        icepick.Icepick.saveInstanceState(this, outState);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        icepick.Icepick.restoreInstanceState(this, savedInstanceState);
    }

    @Override
    public void showLoading(boolean pullToRefresh) {
        // When pullToRefresh is true, the empty view keeps whatever alpha it already has.
        super.showLoading(pullToRefresh);

        if (!pullToRefresh) {
            // Hides the empty view at once when a full load starts.
            animateEmptyView(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onViewCreated, then drops the other view
        // references so the destroyed view hierarchy is not held.
        unbinder2.unbind();
        errorLayout = null;
        retryButton = null;
        emptyContentView = null;
        emptyImage = null;
        emptyText = null;
    }

    public void animateEmptyView(boolean show) {

        if (emptyContentView == null)
            return;

        // Showing fades alpha to 1 over 300 ms. Hiding cancels any running fade first so it cannot
        // bring the view back, then sets alpha to 0 at once. Only alpha changes; visibility is
        // never touched.
        if (show)
            emptyContentView.animate()
                    .setDuration(300)
                    .alpha(1f)
                    .start();
        else {
            emptyContentView.animate()
                    .cancel();
            emptyContentView.setAlpha(0f);
        }
    }

    @Override
    public void animateContentViewIn() {
        // Mosby's animation, with errorLayout hidden in place of errorView. Needs R.id.errorLayout
        // in the layout, or this throws.
        LceAnimator.showContent(loadingView, contentView, errorLayout);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        // Tints Mosby's loading spinner with the same fixed packed ARGB colour as the paging row,
        // but only when it is a ProgressBar.
        if (loadingView instanceof ProgressBar)
            ((ProgressBar) loadingView).getIndeterminateDrawable().setColorFilter(-8747117, PorterDuff.Mode.MULTIPLY);

        // Bound after super.onViewCreated, so Mosby's loading, content and error views are already
        // assigned.
        unbinder2 = ButterKnife.bind(this, v);

        errorLayout = v.findViewById(R.id.errorLayout);
        retryButton = v.findViewById(R.id.retryButton);
        emptyContentView = v.findViewById(R.id.empty_content_view);
        emptyImage = v.findViewById(R.id.empty_image);
        emptyText = v.findViewById(R.id.empty_text);

        // Starts hidden; animateEmptyView(true) fades it in later.
        if (emptyContentView != null)
            emptyContentView.setAlpha(0f);

        // Clears any click listener on errorView so taps on it do nothing, which leaves
        // retryButton as the only way to retry.
        errorView.setOnClickListener(null);
        // Needs R.id.retryButton in the layout; retry calls loadData(false), while pull-to-refresh
        // calls loadData(true).
        retryButton.setOnClickListener(v1 -> loadData(false));
    }

    @Override
    public String getErrorMessage(Throwable e, boolean pullToRefresh) {
        // Every error gets the same generic string, whatever e and pullToRefresh are.
        return getString(R.string.error_message_generic_light);
    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        Throwable throwable = e;
        if (throwable instanceof CompositeException) {
            CompositeException exp = (CompositeException) throwable;
            // Only the first inner exception is kept. In a CompositeException of two failures, the
            // second is neither recorded nor shown.
            throwable = exp.getExceptions().get(0);
        }

        FirebaseCrashlytics errorHandler = FirebaseCrashlytics.getInstance();
        long epochMillis = System.currentTimeMillis();
        // The failure time, in milliseconds since the epoch, is set as a custom key before
        // recording so that it goes with the report.
        errorHandler.setCustomKey("timestamp_millis", Long.toString(epochMillis));
        FirebaseCrashlytics.getInstance().recordException(throwable);
        // Mosby then shows the error view, or for pull-to-refresh shows the message while the
        // content stays.
        super.showError(throwable, pullToRefresh);

    }

}
