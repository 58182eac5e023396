/*
 * A NotesFragment for one group's notes. Its presenter is a GroupNotesPresenter built around a
 * DalvivelApiService created from the application's Retrofit instance.
 */
package app.notes;

import android.os.Bundle;
import android.view.View;

import com.dalvivel.android.DalvivelApplication;
import com.dalvivel.android.component.notes.NotesFragment;
import com.dalvivel.android.data.api.DalvivelApiService;
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs;

import app.notes.view.NotesPresenter;

/**
 * FragmentArgs annotation; GroupNotesArgs.injectArguments is what fills mGroup from the Bundle.
 */
@FragmentWithArgs
public class GroupNotesFragment extends NotesFragment {
    public static final String CLASS_NAME = GroupNotesFragment.class.getName();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public NotesPresenter createPresenter() {
        DalvivelApiService service = DalvivelApplication.getRetrofit(getContext()).create(DalvivelApiService.class);
        return new GroupNotesPresenter(service);
    }
}
