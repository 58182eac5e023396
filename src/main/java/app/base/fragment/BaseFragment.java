package app.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.hannesdorfmann.fragmentargs.FragmentArgs;

public abstract class BaseFragment extends Fragment {
    public Unbinder unbinder;

    public abstract int getLayoutResId();

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to container.
        return inflater.inflate(getLayoutResId(), container, false);
    }

    @Override
    public void b(Bundle savedInstanceState) {
        super.b(savedInstanceState);
        // Injected after super so the arguments are read once the base setup has run.
        FragmentArgs.inject(this);
    }

    @Override
    public void d(Bundle outState) {
        icepick.Icepick.saveInstanceState(this, outState);
    }

    @Override
    public void e(Bundle savedInstanceState) {
        super.e(savedInstanceState);
        icepick.Icepick.restoreInstanceState(this, savedInstanceState);
    }

    @Override
    public void k0() {
        super.k0();
        // The unbinder is set in a(View, Bundle); if that never ran, this throws.
        unbinder.unbind();
    }

    @Override
    public void a(View v, Bundle savedInstanceState) {
        // Keeps the unbinder so k0 can release the bindings.
        unbinder = ButterKnife.bind(this, v);
    }
}
