package app.tasks.request;

import com.dalvivel.android.data.api.dto.RequestDTO;
import com.dalvivel.android.model.User;

import f.h.a.c.g.d_2;

import java.util.List;

/**
 * View for one task's requests. getRequests is what the presenter checks for duplicate targets.
 */
public interface TaskRequestView extends d_2<List<RequestDTO>> {
    void markUserRemoved(int id);

    void showUsers(List<User> friends);

    List<RequestDTO> getRequests();

    void removeRequest(int id);

    int getRequestCount();
}
