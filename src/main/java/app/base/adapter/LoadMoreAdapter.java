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

/**
 * Appends a progress row while loading and asks for more data on scroll.
 */
public abstract class LoadMoreAdapter<T> extends BaseRecyclerAdapter<T, RecyclerView.c0> {

    public final RecyclerView recyclerView;
    public LoadMoreListener loadMoreListener;
    public boolean isLoading;

    public LoadMoreAdapter(RecyclerView recyclerView) {

        this.recyclerView = recyclerView;

        recyclerView.addOnScrollListener(new RecyclerView.t() {
            @Override

            public void a(RecyclerView recyclerView, int dx, int dy) {

                if (loadMoreListener == null) {
                    return;
                }

                // The layout manager must be a LinearLayoutManager; the cast throws otherwise.
                LinearLayoutManager layoutManager = (LinearLayoutManager) LoadMoreAdapter.this.recyclerView.getLayoutManager();
                if (layoutManager == null) {
                    return;
                }

                int firstVisibleItem = layoutManager.f();
                int lastVisibleItem = layoutManager.w();

                int preloadOffset = 5;
                // The isLoading check keeps a running load from being requested again on every
                // scroll event.
                if (!isLoading && (firstVisibleItem <= lastVisibleItem + preloadOffset)) {
                    loadMoreListener.onLoadMore();
                }
            }
        });

    }

    @Override
    public int a() {
        // Example: 10 items while loading gives 11, and position 10 is the progress row.
        return isLoading ? super.a() + 1 : super.a();
    }

    /**
     * Must differ from the 0 returned for every ordinary row.
     */
    private static final int PROGRESS_VIEW_TYPE = 1000;

    @Override
    public int b(int position) {
        if (isLoading && position == a() - 1) return PROGRESS_VIEW_TYPE;
        // All ordinary rows share view type 0, so subclasses always receive 0 in getItemLayoutId.
        return 0;
    }

    public void setLoading(boolean isLoading) {
        // a.b() runs only when the flag flips, so repeated calls with the same value do nothing.
        if (!this.isLoading && isLoading) {
            this.isLoading = true;
            a.b();
        } else if (this.isLoading && !isLoading) {
            this.isLoading = false;
            a.b();
        }
    }

    @Override
    public RecyclerView.c0 a(ViewGroup parent, int viewType) {
        if (viewType == PROGRESS_VIEW_TYPE) {
            View progressView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_page_loading, parent, false);
            ProgressBar loadingView = progressView.findViewById(R.id.loadingView);
            // Same tint value as the loading view in BaseLceFragment.
            loadingView.getIndeterminateDrawable().setColorFilter(-8747117, PorterDuff.Mode.MULTIPLY);

            return new RecyclerView.c0(progressView) {

            };
        }
        return super.a(parent, viewType);
    }
}
