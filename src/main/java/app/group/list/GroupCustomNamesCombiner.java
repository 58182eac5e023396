/*
 * Zip combiner that stores the account's custom-name map on the group and returns that same group
 * object; one shared instance serves every call.
 */
package app.group.list;

import com.dalvivel.android.model.Group;

import io.reactivex.functions.BiFunction;

import java.util.Map;

public final class GroupCustomNamesCombiner implements BiFunction {
    @Override
    public final Object apply(Object group, Object customNames) {
        ((Group) group).setCustomNames((Map) customNames);
        return group;
    }

    private GroupCustomNamesCombiner() {
    }

    public static final GroupCustomNamesCombiner INSTANCE = new GroupCustomNamesCombiner();
}
