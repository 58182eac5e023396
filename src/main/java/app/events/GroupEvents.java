package app.events;

import com.dalvivel.android.model.Group;

import j.b.q0.d_2;

public final class GroupEvents {

    public static d_2<Group> groupSubject;

    /**
     * Creates the shared subject lazily on first call. The second null check inside the lock stops
     * a second instance being created.
     */
    public static d_2<Group> getGroupSubject() {
        if (groupSubject == null) {
            synchronized (GroupEvents.class) {
                if (groupSubject == null) {
                    groupSubject = new j.b.q0.b_2<>();
                }
            }
        }
        return groupSubject;
    }
}
