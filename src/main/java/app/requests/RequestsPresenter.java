/*
 * Manages a list of event requests for a RequestsView. It filters suggested users against existing
 * requests, records the current user's id, creates one request per chosen user, and saves an
 * edited request. createRequests only builds a Completable, so nothing is sent until a caller
 * subscribes. updateRequest subscribes at once on the io scheduler and reports back on the main
 * thread.
 */
package app.requests;

import com.dalvivel.android.data.api.DalvivelApiService;
import com.dalvivel.android.data.api.dto.RequestDTO;
import com.dalvivel.android.data.api.dto.UserDTO;
import com.dalvivel.android.model.User;

import app.mvp.presenter.BasePresenter;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import io.reactivex.observers.DisposableCompletableObserver;

import java.util.Collection;
import java.util.List;

public class RequestsPresenter extends BasePresenter<RequestsView, List<RequestDTO>> {

    public RequestsPresenter(DalvivelApiService api) {
        super(api);
    }

    /**
     * Returns false as soon as any existing request targets a user with the same id. Otherwise,
     * including for an empty list, it returns true.
     */
    public boolean shouldSuggest(UserDTO user) throws Exception {
        for (RequestDTO item : getView().getRequests()) {
            if (item.getTarget().getId() == user.getId()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Both tell the view who the current user is and return the list unchanged.
     */
    public List attachCurrentUser(List requests, UserDTO user) throws Exception {
        if (isViewAttached()) {
            getView().setCurrentUserId(user.getId());
        }
        return requests;
    }

    public List attachCurrentUserForName(List requests, UserDTO user) throws Exception {
        if (isViewAttached()) {
            getView().setCurrentUserId(user.getId());
        }
        return requests;
    }

    /**
     * Each user becomes one createGroupEventRequest call, with source self and a target holding
     * only the user's id. The caller's own entry gets status "ACCEPT" and all others "NONE".
     * flatMap does not keep call order, the collected list is dropped by Completable.fromSingle,
     * and any single failure fails the whole Completable. An empty collection completes with no
     * calls.
     */
    public Completable createRequests(Collection<? extends User> users, final int groupId, final int eventId, final UserDTO self) throws Exception {
        Single<List<RequestDTO>> requests = Observable.fromIterable(users)
                .flatMap(user -> api.createGroupEventRequest(groupId, eventId, new RequestDTO.Builder()
                        .status(self.getId() == user.getId() ? "ACCEPT" : "NONE")
                        .source(self)
                        .target(new UserDTO.Builder().id(user.getId()).build())
                        .build())
                        .<RequestDTO>toObservable())
                .toList();
        return Completable.fromSingle(requests);
    }

    /**
     * Both the success and the error callbacks clear the loading flag before showing suggestions
     * or the error.
     */
    public void onSuggestionsLoaded(List requests) throws Exception {
        if (isViewAttached()) {
            getView().setLoading(false);
            getView().showSuggestions(requests);
        }
    }

    public void onSuggestionsError(Throwable exception) throws Exception {
        if (isViewAttached()) {
            getView().setLoading(false);
            getView().showError(exception, true);
        }
    }

    public final void updateRequest(final int groupId, final int eventId, final RequestDTO request) {
        // Both success and error call loadData(true) while the view is attached.
        api.saveGroupEventRequest(groupId, eventId, request.getId(), request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableCompletableObserver() {
                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            getView().showError(e, true);
                            getView().loadData(true);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (isViewAttached()) {
                            getView().loadData(true);
                        }
                    }
                });
    }

}
