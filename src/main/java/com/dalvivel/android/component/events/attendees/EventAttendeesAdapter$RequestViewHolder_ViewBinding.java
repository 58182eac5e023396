package com.dalvivel.android.component.events.attendees;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;

import uk.nihe.mobile.R;

/**
 * Fills the attendee row's views, its three status colours and its four status strings from the
 * item view.
 */
public class EventAttendeesAdapter$RequestViewHolder_ViewBinding
        implements Unbinder {
    public EventAttendeesAdapter.RequestViewHolder target;
    
    public EventAttendeesAdapter$RequestViewHolder_ViewBinding(EventAttendeesAdapter.RequestViewHolder target, View view) {
        this.target = target;
        
        target.mRoot = view.findViewById(R.id.root);
        target.mTargetAvatar = (ImageView) view.findViewById(R.id.target_avatar);
        target.mTargetName = (TextView) view.findViewById(R.id.target_name);
        target.mActionDelete = view.findViewById(R.id.action_delete);
        target.mStatus = (TextView) view.findViewById(R.id.status);
        // Colours and strings come from the view's own context, once per holder, so binding does
        // not look them up again.
        Context context = view.getContext();
        Resources res = context.getResources();
        target.mColorRed = ContextCompat.getColor(context, R.color.red);
        target.mColorGreen = ContextCompat.getColor(context, R.color.green);
        target.mColorGray = ContextCompat.getColor(context, R.color.gray_medium);
        target.mStringStatusAccepted = res.getString(R.string.request_status_attending);
        target.mStringStatusDeclined = res.getString(R.string.request_status_declined);
        target.mStringStatusMaybe = res.getString(R.string.request_status_maybe);
        target.mStatusNone = res.getString(R.string.request_status_none);
    }
    
    @Override
    public void unbind() {
        EventAttendeesAdapter.RequestViewHolder target = this.target;
        // A second unbind throws because target was set to null by the first.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        
        // Clears the four child views. mRoot, the colours and the strings keep their values.
        target.mTargetAvatar = null;
        target.mTargetName = null;
        target.mActionDelete = null;
        target.mStatus = null;
    }
}
