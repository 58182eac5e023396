/*
 * List screen for notifications with paging support, plus showMessage, which receives each loaded
 * page's offset.
 */
package app.notification;

import com.dalvivel.android.model.Notification;

import app.presenter.view.PageView;
import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;

import java.util.List;

public interface NotificationsView extends MvpLceView<List<Notification>>, PageView<List<Notification>> {
    void showMessage(String str);
}
