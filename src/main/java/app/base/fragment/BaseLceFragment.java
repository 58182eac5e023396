package app.base.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.res.Resources;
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

import com.hannesdorfmann.fragmentargs.FragmentArgs;

import f.h.a.c.g.g_2;
import f.h.a.c.h.c.d.a_2;

import uk.nihe.mobile.R;

public abstract class BaseLceFragment<CV extends View, M, V extends f.h.a.c.g.d_2<M>, P extends f.h.a.c.b_2<V>> extends f.h.a.c.h.c.c_2<CV, M, V, P> {

    public Unbinder unbinder2;

    public abstract int getContentLayoutId();

    public ViewGroup errorLayout;
    public Button retryButton;
    public ViewGroup emptyContentView;
    public ImageView emptyImage;
    public TextView emptyText;

    @Override
    public f.h.a.c.h.b_2 N() {
        return new a_2<>();
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getContentLayoutId(), container, false);
    }

    @Override
    public void b(Bundle savedInstanceState) {
        super.b(savedInstanceState);
        FragmentArgs.inject(this);
    }

    @Override
    public void d(Bundle outState) {
        v0().b(outState);
        icepick.Icepick.saveInstanceState(this, outState);
    }

    @Override
    public void e(Bundle savedInstanceState) {
        super.e(savedInstanceState);
        icepick.Icepick.restoreInstanceState(this, savedInstanceState);
    }

    @Override
    public void h(boolean isVisibleToUser) {
        super.h(isVisibleToUser);

        if (!isVisibleToUser) {
            // Hides the empty view at once when the fragment stops being visible to the user.
            animateEmptyView(false);
        }
    }

    @Override
    public void k0() {
        super.k0();
        unbinder2.unbind();
        // Nulled so the fragment does not hold destroyed views; animateEmptyView does nothing
        // afterwards.
        errorLayout = null;
        retryButton = null;
        emptyContentView = null;
        emptyImage = null;
        emptyText = null;
    }

    public void animateEmptyView(boolean show) {

        if (emptyContentView == null)
            return;

        if (show)
            emptyContentView.animate()
                    .setDuration(300)
                    .alpha(1f)
                    .start();
        else {
            // Cancels first so a running fade-in cannot bring the alpha back after it is set to 0.
            emptyContentView.animate()
                    .cancel();
            emptyContentView.setAlpha(0f);
        }
    }

    @Override
    public void w0() {
        View loadingView = d0;

        CV contentView = e0;
        View errorView = errorLayout;

        // If the content is already visible, the other views are hidden without animation.
        if (contentView.getVisibility() == View.VISIBLE) {
            // Needs R.id.errorLayout in the layout, or this throws.
            errorView.setVisibility(View.GONE);
            loadingView.setVisibility(View.GONE);
        } else {
            errorView.setVisibility(View.GONE);

            // calculate directions
            Resources res = loadingView.getResources();
            int translateY = res.getDimensionPixelSize(f.h.a.c.g.e_2.lce_content_view_animation_translate_y);

            // setup animations
            AnimatorSet as = new AnimatorSet();
            // The content fades in and slides up from translateY to 0 while the loading view fades
            // out toward -translateY; with 40 px, the content starts 40 below and the loading view
            // ends 40 above.
            as.playTogether(
                    ObjectAnimator.ofFloat((View) contentView, View.ALPHA, 0f, 1f),
                    ObjectAnimator.ofFloat((View) contentView, View.TRANSLATION_Y, translateY, 0f),
                    ObjectAnimator.ofFloat((View) loadingView, View.ALPHA, 1f, 0f),
                    ObjectAnimator.ofFloat((View) loadingView, View.TRANSLATION_Y, 0f, -translateY)
            );
            as.setDuration(res.getInteger(g_2.lce_content_view_show_animation_time));
            as.addListener(new f.h.a.c.g.b_2(contentView, loadingView));
            as.start();
        }
    }

    @Override
    public void a(View v, Bundle savedInstanceState) {
        super.a(v, savedInstanceState);

        View loadingView = d0;
        if (loadingView instanceof ProgressBar)
            ((ProgressBar) loadingView).getIndeterminateDrawable().setColorFilter(-8747117, PorterDuff.Mode.MULTIPLY);

        unbinder2 = ButterKnife.bind(this, v);

        errorLayout = v.findViewById(R.id.errorLayout);
        retryButton = v.findViewById(R.id.retryButton);
        emptyContentView = v.findViewById(R.id.empty_content_view);
        emptyImage = v.findViewById(R.id.empty_image);
        emptyText = v.findViewById(R.id.empty_text);

        // Starts transparent so it appears only through animateEmptyView(true).
        if (emptyContentView != null)
            emptyContentView.setAlpha(0f);

        f0.setOnClickListener(null);
        // Needs R.id.retryButton in the layout; retry calls i(false), while pull-to-refresh calls
        // i(true).
        retryButton.setOnClickListener(v1 -> i(false));
    }

    @Override
    public void a(Throwable e, boolean pullToRefresh) {
        Throwable throwable = e;
        if (throwable instanceof j.b.g0.a_2) {
            j.b.g0.a_2 exp = (j.b.g0.a_2) throwable;
            // Only the first wrapped throwable is reported and passed on; an empty list throws
            // here.
            throwable = exp.e.get(0);
        }

        f.g.b.h.c_2 errorHandler = f.g.b.h.c_2.a();
        long epochMillis = System.currentTimeMillis();
        // The timestamp key is set before the throwable is reported.
        errorHandler.a.a("timestamp_millis", Long.toString(epochMillis));
        f.g.b.h.c_2.a().a(throwable);
        super.a(throwable, pullToRefresh);

    }

}
