package com.dalvivel.android.component.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.fragment.ObservingLceFragment;
import app.mvp.presenter.BasePresenter;
import app.presenter.view.FragmentVisibilityHelper;
import app.bundle.ParcelBundler;
import app.bundle.args.GroupBundler;
import app.group.activity.GroupActivityPresenter;
import app.group.activity.GroupActivityView;
import app.notify.AnalyticsLogger;
import app.notify.LinkOpener;

import b.w.u;

import butterknife.BindView;

import com.dalvivel.android.DalvivelApplication;
import com.dalvivel.android.data.api.DalvivelApiService;
import com.dalvivel.android.model.Group;
import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs;

import f.h.a.c.d_2;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import icepick.State;

import java.util.List;

import uk.nihe.mobile.R;

/**
 * Lists a group's activity. mGroup comes from the fragment arguments and, together with the paging
 * state, survives state saves.
 */
@FragmentWithArgs
public class ActivityFragment extends ObservingLceFragment implements GroupActivityView {

   public static final String TAG = ActivityFragment.class.getName();

   @State(ParcelBundler.class) @Arg(bundler = GroupBundler.class)
   public Group mGroup;

   /**
    * Set by showError and cleared by loadActivities. While it is null, reaching the end of the
    * list requests nothing.
    */
   @State public String mPaginationOffset;

   /**
    * Ensures the refresh after the first delivery runs only once per saved state.
    */
   @State public boolean mCacheRefreshed;

   @Override public void setItems(Object data) {
      List items = (List) data;
      adapter.addItems(items);
   }

   @Override public void onItemsLoaded(Object data) {
      List items = (List) data;
      // Each delivery replaces every row rather than appending.
      adapter.items.clear();
      adapter.items.addAll(items);
      // notify the adapter that its data set changed
      adapter.a.b();
      boolean empty = items.isEmpty();

      if (empty) {
         emptyText.setText(R.string.message_activity_empty);
      }
      super.animateEmptyView(empty);
      emptyText.setText(R.string.message_activity_empty);

      if (!mCacheRefreshed) {
         if (!items.isEmpty()) {
            L();
         }
         // The flag is set before loading, so the delivery that this load causes does not start
         // another refresh.
         mCacheRefreshed = true;
         loadActivities(true);
      }
   }

   @Override public void setLoading(boolean flag) {
      adapter.setLoading(flag);
   }

   @Override public Object getItems() {
      return adapter.items;
   }

   @BindView(R.id.recyclerView) public RecyclerView mRecyclerView;

   public ActivityAdapter adapter;

   @Override public int getContentLayoutId() {
      return R.layout.fragment_activity;
   }

   @Override public d_2 k() {
      // The presenter is given the API service from the app's Retrofit instance and the app cache.
      BasePresenter p = new GroupActivityPresenter(DalvivelApplication.getRetrofit(f()).create(DalvivelApiService.class));
      p.cache = DalvivelApplication.getCache(f());
      return p;
   }

   @Override public void animateEmptyView(boolean mustShowEmptyView) {
      if (mustShowEmptyView) {
         emptyText.setText(R.string.message_activity_empty);
      }
      super.animateEmptyView(mustShowEmptyView);
   }

   @Override public void a(final View v, final Bundle savedInstanceState) {
      super.a(v, savedInstanceState);
      adapter = new ActivityAdapter(mRecyclerView, f());
      adapter.customNames = u.e(f()).getCustomNames();
      // Each tap is logged. Entries without a URI open nothing.
      adapter.itemListener = entry -> {
         AnalyticsLogger.logActivityView(f(), entry);
         if (entry.getUri() != null) {
            LinkOpener.open(f(), entry.getUri());
         }
      };
      adapter.loadMoreListener = () -> {
         if (mPaginationOffset != null) {
            ((GroupActivityPresenter) c0).loadActivity(true, mGroup.getId(), mPaginationOffset);
         }
      };
      mRecyclerView.setAdapter(adapter);
      mRecyclerView.setLayoutManager(new LinearLayoutManager(f()));
      mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration(
            new HorizontalDividerItemDecoration.Builder(f())
                  .sizeResId(R.dimen.list_divider_size)
                  .marginResId(R.dimen.activity_horizontal_margin)
                  .colorResId(R.color.colorListDivider)
      ));
   }

   @Override public void onGroupLoaded(Group group) {
      mGroup = group;
      // A newly loaded group starts a non-paginated load.
      loadActivities(false);
   }

   @Override public void setRefreshing2(final boolean flag) {
      FragmentVisibilityHelper.setRefreshing(this, flag);
   }

   @Override public void showError(String paginationOffset) {
      mPaginationOffset = paginationOffset;
   }

   @Override public void loadActivities(boolean paginate) {
      // The offset is cleared before every load, and a later showError supplies the next one.
      mPaginationOffset = null;

      ((GroupActivityPresenter) c0)
            .loadActivity(paginate, mGroup.getId(), null);
   }

   @Override public void j0() {
      super.j0();
   }
}
