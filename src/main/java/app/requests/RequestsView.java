package app.requests;

import com.dalvivel.android.data.api.dto.RequestDTO;
import com.dalvivel.android.model.User;

import f.h.a.c.g.d_2;

import java.util.List;

/**
 * removeRequest takes a user id, matched against a request's target, not the request's own id.
 */
public interface RequestsView extends d_2<List<RequestDTO>> {

    List<RequestDTO> getRequests();

    int getRequestCount();

    void removeRequest(int userId);

    void showSuggestions(List<User> items);

    void setLoading(boolean loading);
}
