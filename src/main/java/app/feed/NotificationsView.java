package app.feed;

import com.dalvivel.android.data.api.dto.RequestDTO;
import com.dalvivel.android.model.Group;
import com.dalvivel.android.model.User;

import f.h.a.c.e_2;

import java.util.List;

public interface NotificationsView extends e_2 {

    void setUnreadCount(int newCount);

    void showRequests(List<RequestDTO> requests);

    void showEmpty();

    /**
     * refresh is false from loadGroup, true from the request and load error handlers, and passed
     * through unchanged from loadGroupDetails.
     */
    void showError(Throwable t, boolean refresh);

    void showLoading();

    void hideLoading();

    void showGroup(Group group);

    void showUser(User user);
}
