/*
 * Shares one lazily created PublishSubject of group ids: emitRefresh pushes an id to every current
 * subscriber, and earlier ids are not replayed.
 */
package app.events;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public final class RefreshEvents {

    public static Subject<Integer> refreshSubject;

    public static void emitRefresh(int groupId) {
        getRefreshSubject().onNext(groupId);
    }

    public static Subject<Integer> getRefreshSubject() {
        // The check repeats inside the lock so two racing threads cannot each create a subject.
        if (refreshSubject == null) {
            synchronized (RefreshEvents.class) {
                if (refreshSubject == null) {
                    refreshSubject = PublishSubject.create();
                }
            }
        }
        return refreshSubject;
    }
}
