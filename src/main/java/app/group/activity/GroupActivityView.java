package app.group.activity;

import com.dalvivel.android.model.ActivityEntry;

import app.presenter.view.PageView;
import f.h.a.c.g.d_2;

import java.util.List;

/**
 * Adds showError, which the presenter calls with each fetched page's offset.
 */
public interface GroupActivityView extends d_2<List<ActivityEntry>>, PageView<List<ActivityEntry>> {
    void showError(String offset);
}
