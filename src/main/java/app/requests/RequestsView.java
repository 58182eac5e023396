package app.requests;

import com.dalvivel.android.data.api.dto.RequestDTO;
import com.dalvivel.android.model.User;

import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;

import java.util.List;

/**
 * The current user id marks the user's own request among the targets (0 while unknown).
 */
public interface RequestsView extends MvpLceView<List<RequestDTO>> {

    List<RequestDTO> getRequests();

    int getCurrentUserId();

    void setCurrentUserId(int userId);

    void showSuggestions(List<User> items);

    void setLoading(boolean loading);
}
