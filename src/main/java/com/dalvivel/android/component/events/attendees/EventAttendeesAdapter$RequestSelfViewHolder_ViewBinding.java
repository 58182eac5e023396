package com.dalvivel.android.component.events.attendees;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;

import uk.nihe.mobile.R;

/**
 * Fills the self row's views, gray colour and "none" status string from the inflated item view.
 */
public class EventAttendeesAdapter$RequestSelfViewHolder_ViewBinding
        implements Unbinder {
    public EventAttendeesAdapter.RequestSelfViewHolder target;
    
    public EventAttendeesAdapter$RequestSelfViewHolder_ViewBinding(EventAttendeesAdapter.RequestSelfViewHolder target,
            View view) {
        this.target = target;
        
        target.mTargetAvatar = (ImageView) view.findViewById(R.id.target_avatar);
        target.mTargetName = (TextView) view.findViewById(R.id.target_name);
        target.mActionDelete = view.findViewById(R.id.action_delete);
        target.mStatus = (TextView) view.findViewById(R.id.status);
        target.mActionAccept = (Button) view.findViewById(R.id.button_accept);
        target.mActionReject = (Button) view.findViewById(R.id.button_reject);
        target.mActionMaybe = (Button) view.findViewById(R.id.button_maybe);
        // The colour and string are resolved once, from this view's context, when the holder is
        // bound.
        Context context = view.getContext();
        Resources res = context.getResources();
        target.mColorGray = ContextCompat.getColor(context, R.color.gray_medium);
        target.mStringStatusNone = res.getString(R.string.request_status_none);
    }
    
    @Override
    public void unbind() {
        // Clearing target makes a repeated unbind throw IllegalStateException.
        EventAttendeesAdapter.RequestSelfViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        
        // Only view references are cleared. mColorGray and mStringStatusNone keep their values on
        // the holder.
        target.mTargetAvatar = null;
        target.mTargetName = null;
        target.mActionDelete = null;
        target.mStatus = null;
        target.mActionAccept = null;
        target.mActionReject = null;
        target.mActionMaybe = null;
    }
}
