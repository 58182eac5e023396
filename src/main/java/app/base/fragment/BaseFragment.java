/*
 * Base fragment that inflates the layout named by getLayoutResId, injects FragmentArgs fields in
 * onCreate, and saves and restores Icepick fields with the fragment state. Views are bound with
 * ButterKnife in onViewCreated and unbound in onDestroyView through the kept Unbinder, so a
 * subclass that overrides onViewCreated must call super.
 */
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutResId(), container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the argument fields are filled before onCreateView or
        // onViewCreated read them.
        FragmentArgs.inject(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only Icepick-annotated fields are written to outState here.
        icepick.Icepick.saveInstanceState(this, outState);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // onViewStateRestored comes after onViewCreated, so the Icepick fields are filled once the
        // views are already bound.
        icepick.Icepick.restoreInstanceState(this, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The unbinder is set in onViewCreated; if that never ran, this throws.
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        // Keeps the unbinder so onDestroyView can release the bindings.
        unbinder = ButterKnife.bind(this, v);
    }
}
