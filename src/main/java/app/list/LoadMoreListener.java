package app.list;

/**
 * Asked for the next page when a list is scrolled near its end.
 */
public interface LoadMoreListener {

    void onLoadMore();
}
