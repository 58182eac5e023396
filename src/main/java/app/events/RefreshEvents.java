package app.events;

import j.b.q0.d_2;

public final class RefreshEvents {

    public static d_2<Integer> refreshSubject;

    /**
     * Sends the group id to every current subscriber, creating the subject first if none exists
     * yet.
     */
    public static void emitRefresh(int groupId) {
        getRefreshSubject().onNext(groupId);
    }

    public static d_2<Integer> getRefreshSubject() {
        if (refreshSubject == null) {
            synchronized (RefreshEvents.class) {
                if (refreshSubject == null) {
                    refreshSubject = new j.b.q0.b_2<>();
                }
            }
        }
        return refreshSubject;
    }
}
