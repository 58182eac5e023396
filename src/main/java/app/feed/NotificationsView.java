/*
 * Display contract for the notifications presenter: loading state, group and current user, request
 * list, unread count, and errors flagged with whether they came from a refresh.
 */
package app.feed;

import com.dalvivel.android.data.api.dto.RequestDTO;
import com.dalvivel.android.model.Group;
import com.dalvivel.android.model.User;

import com.hannesdorfmann.mosby3.mvp.MvpView;

import java.util.List;

public interface NotificationsView extends MvpView {

    void setUnreadCount(int newCount);

    void showRequests(List<RequestDTO> requests);

    void showEmpty();

    void showError(Throwable t, boolean refresh);

    void showLoading();

    void hideLoading();

    void showGroup(Group group);

    void showUser(User user);
}
