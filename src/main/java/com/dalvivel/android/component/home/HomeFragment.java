/*
 * Shows one HTML note for a group id in a swipe-refresh view and keeps it current. loadData asks
 * the presenter's api for the group's "home_page" note and maps the DTO to a Note. When the
 * presenter holds a cache object, it also composes a transformer keyed "home_page@<groupId>".
 * setData shows each result, and the first one starts one more load with pullToRefresh true,
 * guarded by mCacheRefreshed, which survives state saves. Between onStart and onStop, NoteEvents
 * for the same group are shown the same way on the main thread.
 */
package com.dalvivel.android.component.home;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;

import butterknife.BindView;

import com.dalvivel.android.DalvivelApplication;
import com.dalvivel.android.data.api.DalvivelApiService;
import com.dalvivel.android.data.api.dto.NoteDTO;
import com.dalvivel.android.model.Note;
import com.dalvivel.android.widget.HtmlTextView;
import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs;
import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;

import app.base.fragment.SwipeRefreshLceFragment;
import app.loading.event.NoteEvent;
import app.note.list.NoteListPresenter;

import icepick.State;

import j.a.n_2;
import j.a.o_2;
import j.a.p;
import j.a.q;

import io.reactivex.Single;
import io.reactivex.SingleTransformer;
import io.reactivex.functions.Function;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import uk.nihe.mobile.R;

@FragmentWithArgs
public class HomeFragment extends SwipeRefreshLceFragment<Note, MvpLceView<Note>, NoteListPresenter> {

    public static final String TAG = HomeFragment.class.getName();
    @BindView(R.id.content)
    public HtmlTextView mContent;

    @Arg
    @State
    public int mGroupId;

    @State
    public boolean mCacheRefreshed;

    public Note currentNote;

    @Override
    public void setData(Note data) {
        currentNote = data;
        mContent.setHtml(data.getViewContent());
        showContent();
        // The flag limits this to one follow-up load. For example, the first result arrives with
        // the flag false, so the flag is set true and loadData(true) runs; that load's result
        // reaches setData with the flag true and stops here.
        if (!mCacheRefreshed) {
            mCacheRefreshed = true;
            loadData(true);
        }
    }

    @Override
    public Note getData() {
        return currentNote;
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        NoteListPresenter presenter = this.presenter;
        Single request = presenter.api.getGroupNote(mGroupId, "home_page")
                .map((Function<NoteDTO, Note>) Note::new);
        // Without a cache object the request goes out unchanged, with no transformer.
        q cache = presenter.subscription;
        if (cache != null) {
            // A refresh overwrites the cached page, otherwise the cached page is used before loading
            p group = cache.b().a("note");
            SingleTransformer transformer;
            if (pullToRefresh) {
                // Keys are per group, so group 7 gives "home_page@7" for either transformer.
                transformer = new n_2(group, "home_page@" + mGroupId);
            } else {
                transformer = new o_2(group, "home_page@" + mGroupId);
            }
            request = request.compose(transformer);
        }
        // The Single becomes an Observable for the presenter, and the refresh flag is passed
        // through as given.
        presenter.loadData(request.toObservable(), pullToRefresh, false);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_home;
    }


    @Override
    public NoteListPresenter createPresenter() {
        DalvivelApiService apiService = DalvivelApplication.getRetrofit(getContext())
                .create(DalvivelApiService.class);
        NoteListPresenter presenter = new NoteListPresenter(apiService);
        // loadData reads this field as its cache, so if getImageCache yields null the compose step
        // is skipped.
        presenter.subscription = DalvivelApplication.getImageCache(getContext());
        return presenter;
    }


    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // This pairs with the register call in onStart.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomePageUpdated(NoteEvent event) {
        // Events for other groups leave this fragment untouched.
        if (event.note.getGroupId() != mGroupId) {
            return;
        }
        // Clearing the flag lets setData start one more refreshing load for the pushed note.
        mCacheRefreshed = false;
        setData(event.note);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Sets mContent's settings to prefer cached resources and fall back to the network.
        mContent.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
    }

}
