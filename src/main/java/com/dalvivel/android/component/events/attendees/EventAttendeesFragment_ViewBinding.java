package com.dalvivel.android.component.events.attendees;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import uk.nihe.mobile.R;

/**
 * Binds the list view. After unbind mRecyclerView is null, and a second unbind throws
 * IllegalStateException.
 */
public class EventAttendeesFragment_ViewBinding
        implements Unbinder {
    public EventAttendeesFragment target;
    
    public EventAttendeesFragment_ViewBinding(EventAttendeesFragment target, View view) {
        this.target = target;
        
        target.mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
    }
    
    @Override
    public void unbind() {
        EventAttendeesFragment target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        
        target.mRecyclerView = null;
    }
}
