/*
 * Shows the notification list with pull-to-refresh and paging, acting as the view for a presenter
 * built on the API service. The first setData call triggers one forced reload, guarded by
 * mCacheRefreshed, and showItems appends later pages. The presenter reports the next page offset
 * through showMessage, and the adapter's load-more callback requests that offset while it is
 * non-null. Tapping an unread row marks it read on the server and locally; every tap logs the view
 * and opens the row's URL if there is one.
 */
package com.dalvivel.android.component.notifications;

import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.fragment.SwipeRefreshLceFragment;
import app.presenter.view.FragmentVisibilityHelper;
import app.notification.NotificationsLoadObserver;
import app.notification.NotificationsPresenter;
import app.notification.NotificationsRefreshObserver;
import app.notification.NotificationsView;
import app.notify.AnalyticsLogger;
import app.core.common.util.UrlHandler;

import butterknife.BindView;

import com.dalvivel.android.DalvivelApplication;
import com.dalvivel.android.data.api.DalvivelApiService;
import com.dalvivel.android.model.Notification;

import icepick.State;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import uk.nihe.mobile.R;

public class NotificationsFragment extends SwipeRefreshLceFragment<List<Notification>, NotificationsView, NotificationsPresenter> implements NotificationsView {

  @BindView(R.id.recyclerView)
  public RecyclerView mRecyclerView;

  /**
   * Offset of the next page; null stops load-more.
   */
  @State
  public String mPaginationOffset;
  /**
   * Set once the first setData has triggered its reload, so later setData calls do not reload
   * again; it is kept across re-creation.
   */
  @State
  public boolean mCacheRefreshed;

  public NotificationsAdapter adapter;

  public static NotificationsFragment newInstance() {
    Bundle bundle = new Bundle();
    NotificationsFragment fragment = new NotificationsFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public int getContentLayoutId() {
    return R.layout.fragment_notifications;
  }

  @Override
  public void showItems(List<Notification> items) {
    // Appends, unlike setData, which replaces the whole list.
    adapter.addItems(items);
  }

  @Override
  public void setData(List<Notification> items) {
    adapter.items.clear();
    adapter.items.addAll(items);
    adapter.notifyDataSetChanged();

    // The flag is set before loadData, so the reload's own result arriving through setData does
    // not start another reload.
    if (!mCacheRefreshed) {
      showContent();
      mCacheRefreshed = true;
      loadData(true);
    }
  }

  @Override
  public List<Notification> getData() {
    return adapter.items;
  }

  @Override
  public void setLoading(boolean pullToRefresh) {
    adapter.setLoading(pullToRefresh);
  }

  //--------------------------------------------//
  //                  MVP                       //
  //--------------------------------------------//

  @Override
  public void loadData(boolean pullToRefresh) {
    // The offset is cleared first so a stale one cannot drive load-more before page one reports a
    // new offset.
    mPaginationOffset = null;
    presenter.loadNotifications(pullToRefresh, null);
  }

  @Override
  public NotificationsPresenter createPresenter() {
    DalvivelApiService apiService =
        DalvivelApplication.getRetrofit(getContext()).create(DalvivelApiService.class);
    NotificationsPresenter presenter = new NotificationsPresenter(apiService);
    presenter.subscription = DalvivelApplication.getImageCache(getContext());
    return presenter;
  }

  //--------------------------------------------//
  //                Life cycle                  //
  //--------------------------------------------//

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    setHasOptionsMenu(true);

    adapter = new NotificationsAdapter(mRecyclerView, getContext());

    // The local read flag is set straight after the request starts, not when it completes, so the
    // highlight disappears at once.
    adapter.itemListener = notification -> {
      if (!notification.isRead()) {
        NotificationsPresenter presenter = this.presenter;
        presenter.api.markNotificationAsRead(notification.getId())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new NotificationsLoadObserver(presenter));
        notification.setRead(true);
        adapter.notifyDataSetChanged();
      }

      AnalyticsLogger.logNotificationView(getContext(), notification);

      // Notifications without a URL are only marked read and logged.
      if (notification.getUrl() != null) {
        UrlHandler.open(getContext(), Uri.parse(notification.getUrl()));
      }
    };
    adapter.loadMoreListener = () -> {
      // Without an offset there is no known next page, so load-more does nothing.
      if (mPaginationOffset != null) {
        presenter.loadNotifications(true, mPaginationOffset);
      }
    };

    mRecyclerView.setAdapter(adapter);
    mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder dividerBuilder = new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(getContext());
    dividerBuilder.sizeResId(R.dimen.list_divider_size);
    dividerBuilder.colorResId(R.color.colorListDivider);
    mRecyclerView.addItemDecoration(new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration(dividerBuilder));
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    inflater.inflate(R.menu.menu_notifications, menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.action_mark_all_read: {
        NotificationsPresenter presenter = this.presenter;
        presenter.api.markAllNotificationsAsRead()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new NotificationsRefreshObserver(presenter));
        break;
      }
    }
    // Returns false even after mark-all-read, so normal menu processing continues to other
    // handlers.
    return false;
  }

  @Override
  public void showMessage(String paginationOffset) {
    // Receives the next page offset from the presenter; storing null disables load-more.
    mPaginationOffset = paginationOffset;
  }

  @Override
  public void setLoadMoreError(boolean pullToRefresh) {
    FragmentVisibilityHelper.apply(this, pullToRefresh);
  }
}
