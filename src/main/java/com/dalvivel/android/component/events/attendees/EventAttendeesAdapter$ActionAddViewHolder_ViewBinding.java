package com.dalvivel.android.component.events.attendees;

import android.view.View;

import butterknife.Unbinder;

import uk.nihe.mobile.R;

/**
 * Binds the footer root. unbind can run once; a second call throws IllegalStateException because
 * target is already cleared.
 */
public class EventAttendeesAdapter$ActionAddViewHolder_ViewBinding
        implements Unbinder {
    public EventAttendeesAdapter.ActionAddViewHolder target;
    
    public EventAttendeesAdapter$ActionAddViewHolder_ViewBinding(EventAttendeesAdapter.ActionAddViewHolder target,
            View view) {
        this.target = target;
        
        target.mRoot = view.findViewById(R.id.root);
    }
    
    @Override
    public void unbind() {
        EventAttendeesAdapter.ActionAddViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        
        target.mRoot = null;
    }
}
