/*
 * Holds one class-wide PublishSubject of Group values, created lazily under a lock on the class;
 * subscribers receive only groups emitted after they subscribe.
 */
package app.events;

import com.dalvivel.android.model.Group;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public final class GroupEvents {

    public static Subject<Group> groupSubject;

    public static Subject<Group> getGroupSubject() {
        if (groupSubject == null) {
            synchronized (GroupEvents.class) {
                if (groupSubject == null) {
                    groupSubject = PublishSubject.create();
                }
            }
        }
        return groupSubject;
    }
}
