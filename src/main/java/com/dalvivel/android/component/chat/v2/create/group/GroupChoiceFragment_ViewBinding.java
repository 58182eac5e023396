/*
 * Binds the group fragment's recycler view by id from the given root view and clears that field
 * again on unbind.
 */
package com.dalvivel.android.component.chat.v2.create.group;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import uk.nihe.mobile.R;

public class GroupChoiceFragment_ViewBinding implements Unbinder {
    public GroupChoiceFragment target;

    public GroupChoiceFragment_ViewBinding(GroupChoiceFragment target, View source) {
        this.target = target;

        target.mRecyclerView = (RecyclerView) source.findViewById(R.id.recyclerView);
    }

    @Override
    public void unbind() {
        GroupChoiceFragment target = this.target;
        // Calling unbind twice throws, since the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
