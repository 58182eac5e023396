/*
 * Collects CommentsFragment arguments in one Bundle and attaches it to a new fragment. The
 * constructor stores the required group id and target type, the optional setters add a target id
 * or name, and build hands the bundle over.
 */
package app.comments;

import android.os.Bundle;

import com.dalvivel.android.component.comments.CommentsFragment;

public final class CommentsFragmentBuilder {

    public final Bundle mArguments = new Bundle();

    public CommentsFragmentBuilder(int groupId, int targetType) {
        mArguments.putInt("groupId", groupId);
        mArguments.putInt("targetType", targetType);
    }

    /**
     * A null targetId throws NullPointerException when it is unboxed for putInt.
     */
    public CommentsFragmentBuilder setTargetId(Integer targetId) {
        mArguments.putInt("targetId", targetId);
        return this;
    }

    public CommentsFragmentBuilder setTargetName(String targetName) {
        mArguments.putString("targetName", targetName);
        return this;
    }

    public CommentsFragment build() {
        CommentsFragment fragment = new CommentsFragment();
        fragment.setArguments(mArguments);
        return fragment;
    }
}
