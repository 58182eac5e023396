/*
 * Fills a self-request holder's fields from its row view and resources, and clears them on unbind.
 * The constructor looks up six views by id, then resolves one colour and one string through the
 * view's context. Unbind nulls only the view fields, so the colour and string stay on the holder.
 */
package com.dalvivel.android.component.tasks.assignees;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;

import uk.nihe.mobile.R;

public class TaskAssigneesAdapter$RequestSelfViewHolder_ViewBinding implements Unbinder {
  public TaskAssigneesAdapter.RequestSelfViewHolder target;

  public TaskAssigneesAdapter$RequestSelfViewHolder_ViewBinding(TaskAssigneesAdapter.RequestSelfViewHolder target,
      View source) {
    this.target = target;

    target.mTargetAvatar = source.findViewById(R.id.target_avatar);
    target.mTargetName = source.findViewById(R.id.target_name);
    target.mActionDelete = source.findViewById(R.id.action_delete);
    target.mStatus = source.findViewById(R.id.status);
    target.mActionAccept = source.findViewById(R.id.button_accept);
    target.mActionReject = source.findViewById(R.id.button_reject);

    // The colour and string are read once here, when the holder is bound, not each time a row is
    // bound.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.mColorGray = ContextCompat.getColor(context, R.color.gray_medium);
    target.mStringStatusNone = res.getString(R.string.request_status_none);
  }

  @Override
  public void unbind() {
    TaskAssigneesAdapter.RequestSelfViewHolder target = this.target;
    // Calling unbind twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTargetAvatar = null;
    target.mTargetName = null;
    target.mActionDelete = null;
    target.mStatus = null;
    target.mActionAccept = null;
    target.mActionReject = null;
  }
}
