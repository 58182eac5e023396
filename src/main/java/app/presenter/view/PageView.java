/*
 * Paging callbacks BasePresenter uses for load-more loading state, errors and items.
 */
package app.presenter.view;

public interface PageView<M> {

    void setLoading(boolean loading);

    void setLoadMoreError(boolean error);

    void showItems(M items);

}
