/*
 * View contract for a task's requests: LCE display of the list plus hooks to mark removed users,
 * list users, drop requests and read current requests.
 */
package app.tasks.request;

import com.dalvivel.android.data.api.dto.RequestDTO;
import com.dalvivel.android.model.User;

import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;

import java.util.List;

public interface TaskRequestView extends MvpLceView<List<RequestDTO>> {
    void markUserRemoved(int id);

    void showUsers(List<User> friends);

    List<RequestDTO> getRequests();

    void removeRequest(int id);

    int getRequestCount();
}
