/*
 * Wires a request-row holder to its row view and clears it again. The constructor finds five views
 * by id, then reads three colours and three status strings from the view's context. Unbind nulls
 * the five views but leaves the colours and strings in place.
 */
package com.dalvivel.android.component.tasks.assignees;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;

import uk.nihe.mobile.R;

public class TaskAssigneesAdapter$RequestViewHolder_ViewBinding implements Unbinder {
  public TaskAssigneesAdapter.RequestViewHolder target;

  public TaskAssigneesAdapter$RequestViewHolder_ViewBinding(TaskAssigneesAdapter.RequestViewHolder target,
      View source) {
    this.target = target;

    target.mRoot = source.findViewById(R.id.root);
    target.mTargetAvatar = source.findViewById(R.id.target_avatar);
    target.mTargetName = source.findViewById(R.id.target_name);
    target.mActionDelete = source.findViewById(R.id.action_delete);
    target.mStatus = source.findViewById(R.id.status);

    Context context = source.getContext();
    Resources res = context.getResources();
    target.mColorRed = ContextCompat.getColor(context, R.color.red);
    target.mColorGreen = ContextCompat.getColor(context, R.color.green);
    target.mColorGray = ContextCompat.getColor(context, R.color.gray_medium);
    target.mStringStatusAccepted = res.getString(R.string.request_status_accepted);
    target.mStringStatusRejected = res.getString(R.string.request_status_rejected);
    // The none-status text goes to mStatusNone, the name the adapter reads when a request's status
    // is NONE.
    target.mStatusNone = res.getString(R.string.request_status_none);
  }

  @Override
  public void unbind() {
    TaskAssigneesAdapter.RequestViewHolder target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRoot = null;
    target.mTargetAvatar = null;
    target.mTargetName = null;
    target.mActionDelete = null;
    target.mStatus = null;
  }
}
