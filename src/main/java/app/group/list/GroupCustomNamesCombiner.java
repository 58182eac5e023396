package app.group.list;

import com.dalvivel.android.model.Group;

import j.b.i0.c_2;

import java.util.Map;

/**
 * Stateless combiner: it sets the custom names on the group it receives and returns that same
 * instance.
 */
public final class GroupCustomNamesCombiner implements c_2 {
    @Override
    public final Object a(Object group, Object customNames) {
        ((Group) group).setCustomNames((Map) customNames);
        // The group is mutated in place, not copied.
        return group;
    }

    private GroupCustomNamesCombiner() {
    }

    public static final GroupCustomNamesCombiner INSTANCE = new GroupCustomNamesCombiner();
}
