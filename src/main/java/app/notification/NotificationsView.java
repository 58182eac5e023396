package app.notification;

import com.dalvivel.android.model.Notification;

import app.presenter.view.PageView;
import f.h.a.c.g.d_2;

import java.util.List;

public interface NotificationsView extends d_2<List<Notification>>, PageView<List<Notification>> {
    /**
     * Receives each loaded page's offset, before its items are mapped.
     */
    void showMessage(String str);
}
