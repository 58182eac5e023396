/*
 * View for the activity list: MvpLceView and PageView states, plus a showError that receives each
 * page's offset.
 */
package app.group.activity;

import com.dalvivel.android.model.ActivityEntry;

import app.presenter.view.PageView;
import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;

import java.util.List;

public interface GroupActivityView extends MvpLceView<List<ActivityEntry>>, PageView<List<ActivityEntry>> {
    void showError(String offset);
}
