/*
 * Binds ParcelArgsBundler to the Group model type and adds no members of its own.
 */
package app.bundle.args;

import com.dalvivel.android.model.Group;

public class GroupBundler extends ParcelArgsBundler<Group> {
}
