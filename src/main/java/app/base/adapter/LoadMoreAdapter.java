/*
 * Paging adapter that asks loadMoreListener for more rows as the user scrolls near the end, and
 * shows a progress row at the bottom while isLoading is true. The scroll listener, getItemCount,
 * getItemViewType and onCreateViewHolder all read isLoading, so it should be changed through
 * setLoading, which also redraws the list. Rows other than the progress row use view type 0 and
 * are built by the base adapter.
 */
package app.base.adapter;

import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.list.LoadMoreListener;

import uk.nihe.mobile.R;

public abstract class LoadMoreAdapter<T> extends BaseRecyclerAdapter<T, RecyclerView.ViewHolder> {

    public final RecyclerView recyclerView;
    public LoadMoreListener loadMoreListener;
    public boolean isLoading;

    public LoadMoreAdapter(RecyclerView recyclerView) {

        this.recyclerView = recyclerView;

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override

            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                if (loadMoreListener == null) {
                    return;
                }

                // The cast assumes a LinearLayoutManager or a subclass of it, such as
                // GridLayoutManager. Any other manager throws ClassCastException.
                LinearLayoutManager layoutManager = (LinearLayoutManager) LoadMoreAdapter.this.recyclerView.getLayoutManager();
                if (layoutManager == null) {
                    return;
                }

                int totalItemCount = layoutManager.getItemCount();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();

                int preloadOffset = 5;
                // Fires when the last visible position is within five of the end. With 20 items,
                // position 15 gives 20 <= 20, so onLoadMore runs, but position 14 gives 20 <= 19,
                // which fails. onScrolled runs on every scroll step, so only isLoading stops
                // repeat calls while a page loads.
                if (!isLoading && (totalItemCount <= lastVisibleItem + preloadOffset)) {
                    loadMoreListener.onLoadMore();
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // While loading, one extra position is reported for the progress row. For example, 20
        // items give a count of 21, and position 20 gets PROGRESS_VIEW_TYPE.
        return isLoading ? super.getItemCount() + 1 : super.getItemCount();
    }

    private static final int PROGRESS_VIEW_TYPE = 1000;

    @Override
    public int getItemViewType(int position) {
        if (isLoading && position == getItemCount() - 1) return PROGRESS_VIEW_TYPE;
        return 0;
    }

    public void setLoading(boolean isLoading) {
        // notifyDataSetChanged() runs only when the flag flips, so repeated calls with the same value do nothing.
        if (!this.isLoading && isLoading) {
            this.isLoading = true;
            notifyDataSetChanged();
        } else if (this.isLoading && !isLoading) {
            this.isLoading = false;
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == PROGRESS_VIEW_TYPE) {
            View progressView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_page_loading, parent, false);
            ProgressBar loadingView = progressView.findViewById(R.id.loadingView);
            // Tints the indeterminate spinner with a fixed colour given as a packed ARGB int.
            loadingView.getIndeterminateDrawable().setColorFilter(-8747117, PorterDuff.Mode.MULTIPLY);

            return new RecyclerView.ViewHolder(progressView) {

            };
        }
        return super.onCreateViewHolder(parent, viewType);
    }
}
