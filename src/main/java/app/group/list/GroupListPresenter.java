/*
 * Loads one group's details together with its account's custom names, pairing the two requests
 * with Single.zip and giving the view the group with the names attached. When the base presenter
 * has a subscription, each request is first wrapped with o_2, built from a named entry of that
 * subscription and the matching id. groups starts as an immutable empty list.
 */
package app.group.list;

import android.annotation.SuppressLint;

import com.dalvivel.android.data.api.DalvivelApiService;
import com.dalvivel.android.model.Group;

import app.mvp.presenter.BasePresenter;

import io.reactivex.Single;

import j.a.o_2;
import j.a.p;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class GroupListPresenter extends BasePresenter<GroupListView, List<Group>> {
    public List<Group> groups = Collections.emptyList();

    public GroupListPresenter(DalvivelApiService apiService) {
        super(apiService);
    }

    @SuppressLint("CheckResult")
    public void loadGroupDetails(Group group) {
        getView().showLoading();

        Single<Group> groupObservable = api.getGroup(group.getId())
                .map(Group::new);

        Single<Map<String, String>> customsObservable =
                api.getAccountCustom(group.getAccount().getId());

        // Without a subscription both requests run unwrapped.
        if (subscription != null) {
            p groupCache = subscription.b().a("group");

            groupObservable = groupObservable.compose(
                    new o_2<>(groupCache, group.getId()));

            p accountCache = subscription.b().a("account-custom");

            customsObservable = customsObservable.compose(
                    new o_2<>(accountCache, group.getAccount().getId()));
        }

        // zip emits only when both requests succeed; an error from either goes to the error
        // branch. The Disposable from subscribe is not kept, hence the lint suppression.
        Single.zip(groupObservable, customsObservable, GroupCustomNamesCombiner.INSTANCE)
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.mainThread())
                .subscribe(result -> {
                    // Both outcomes call showEmptyState before their own call.
                    if (isViewAttached()) {
                        getView().showEmptyState();
                        getView().showGroup((Group) result);
                    }
                }, err -> {
                    if (isViewAttached()) {
                        getView().showEmptyState();
                        getView().showError((Throwable) err, true);
                    }
                });
    }

    /**
     * Comparator by the difference of account ids: ids 3 and 7 give -4, so account 3 sorts first.
     */
    public static int compareByAccountId(Group a, Group b) {
        return a.getAccount().getId() - b.getAccount().getId();
    }

    /**
     * Only the friendly name is lowercased, so key must already be lowercase: ops matches DevOps
     * Team, Ops does not.
     */
    public static boolean matchesFriendlyName(String key, Group group) {
        return group.getFriendlyName().toLowerCase().contains(key);
    }
}
