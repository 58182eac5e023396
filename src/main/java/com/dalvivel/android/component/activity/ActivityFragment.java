/*
 * Shows a group's activity feed in a list, with data fetched by a GroupActivityPresenter, on top
 * of ObservingLceFragment. onViewCreated builds the adapter with custom nouns, a click handler
 * that logs the entry and opens its link, and a load-more hook that resumes from
 * mPaginationOffset. The first setData shows any items it gets, sets mCacheRefreshed and starts a
 * fresh load. The result of that load then replaces the list without starting another one. Later
 * pages are appended through showItems.
 */
package com.dalvivel.android.component.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.fragment.ObservingLceFragment;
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
import com.dalvivel.android.model.ActivityEntry;
import com.dalvivel.android.model.Group;
import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs;

import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import icepick.State;

import java.util.List;

import uk.nihe.mobile.R;

@FragmentWithArgs
public class ActivityFragment extends ObservingLceFragment<List<ActivityEntry>, GroupActivityView, GroupActivityPresenter> implements GroupActivityView {

   public static final String TAG = ActivityFragment.class.getName();

   /**
    * Supplied as a fragment argument and kept across recreation. loadData and the load-more hook
    * read its id, so it must be non-null before either runs.
    */
   @State(ParcelBundler.class) @Arg(bundler = GroupBundler.class)
   public Group mGroup;

   /**
    * Offset of the next page. null means no next page is known, and it is set only by showError
    * and cleared by every loadData.
    */
   @State public String mPaginationOffset;

   /**
    * Stays false until the first setData, so that bind triggers one fresh load. Because it is
    * saved, recreation does not repeat that load.
    */
   @State public boolean mCacheRefreshed;

   @Override public void showItems(List<ActivityEntry> items) {
      // Appends a further page to the adapter instead of replacing its list.
      adapter.addItems(items);
   }

   @Override public void setData(List<ActivityEntry> items) {
      adapter.items.clear();
      adapter.items.addAll(items);
      // notify the adapter that its data set changed
      adapter.notifyDataSetChanged();
      boolean empty = items.isEmpty();

      if (empty) {
         emptyText.setText(R.string.message_activity_empty);
      }
      super.animateEmptyView(empty);
      emptyText.setText(R.string.message_activity_empty);

      // The flag is set before loadData(true), so the reload's own setData skips this block and
      // starts no further load.
      if (!mCacheRefreshed) {
         if (!items.isEmpty()) {
            showContent();
         }
         mCacheRefreshed = true;
         loadData(true);
      }
   }

   @Override public void setLoading(boolean flag) {
      adapter.setLoading(flag);
   }

   @Override public List<ActivityEntry> getData() {
      return adapter.items;
   }

   @BindView(R.id.recyclerView) public RecyclerView mRecyclerView;

   public ActivityAdapter adapter;

   @Override public int getContentLayoutId() {
      return R.layout.fragment_activity;
   }

   @Override public GroupActivityPresenter createPresenter() {
      GroupActivityPresenter p = new GroupActivityPresenter(DalvivelApplication.getRetrofit(getContext()).create(DalvivelApiService.class));
      p.subscription = DalvivelApplication.getImageCache(getContext());
      return p;
   }

   @Override public void animateEmptyView(boolean mustShowEmptyView) {
      if (mustShowEmptyView) {
         emptyText.setText(R.string.message_activity_empty);
      }
      super.animateEmptyView(mustShowEmptyView);
   }

   @Override public void onViewCreated(final View v, final Bundle savedInstanceState) {
      super.onViewCreated(v, savedInstanceState);
      adapter = new ActivityAdapter(mRecyclerView, getContext());
      // The custom nouns are set before the adapter is attached, so the first bind already uses
      // them.
      adapter.customNames = u.e(getContext()).getCustomNames();
      adapter.itemListener = entry -> {
         AnalyticsLogger.logActivityView(getContext(), entry);
         // Entries without a URI are only logged.
         if (entry.getUri() != null) {
            LinkOpener.open(getContext(), entry.getUri());
         }
      };
      adapter.loadMoreListener = () -> {
         // With no known offset, reaching the end of the list requests nothing.
         if (mPaginationOffset != null) {
            presenter.loadActivity(true, mGroup.getId(), mPaginationOffset);
         }
      };
      mRecyclerView.setAdapter(adapter);
      mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
      mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration(
            new HorizontalDividerItemDecoration.Builder(getContext())
                  .sizeResId(R.dimen.list_divider_size)
                  .marginResId(R.dimen.activity_horizontal_margin)
                  .colorResId(R.color.colorListDivider)
      ));
   }

   /**
    * A newly loaded group replaces mGroup, and its activity is reloaded without pagination.
    */
   @Override public void onGroupLoaded(Group group) {
      mGroup = group;
      loadData(false);
   }

   @Override public void setLoadMoreError(final boolean flag) {
      FragmentVisibilityHelper.setRefreshing(this, flag);
   }

   /**
    * The offset received here becomes the resume point for the next load-more.
    */
   @Override public void showError(String paginationOffset) {
      mPaginationOffset = paginationOffset;
   }

   @Override public void loadData(boolean paginate) {
      // Clearing the offset first means a load-more fired before the response arrives does
      // nothing.
      mPaginationOffset = null;

      presenter
            .loadActivity(paginate, mGroup.getId(), null);
   }

   @Override public void onDestroy() {
      super.onDestroy();
   }
}
