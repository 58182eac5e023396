/*
 * Connects an activity-list row holder to its root, image, message and date views by id, and
 * clears them again in unbind. unbind drops the holder reference first, so any later call throws
 * IllegalStateException.
 */
package com.dalvivel.android.component.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import uk.nihe.mobile.R;

public class ActivityAdapter$EventViewHolder_ViewBinding implements Unbinder {
  public ActivityAdapter.EventViewHolder target;

  public ActivityAdapter$EventViewHolder_ViewBinding(ActivityAdapter.EventViewHolder target, View source) {
    this.target = target;

    target.mRoot = source.findViewById(R.id.root);
    // The casts assume these widget types in the row layout; a mismatch throws ClassCastException
    // at bind time.
    target.mImage = (ImageView) source.findViewById(R.id.image);
    target.mMessage = (TextView) source.findViewById(R.id.message);
    target.mDate = (TextView) source.findViewById(R.id.date);
  }

  @Override
  public void unbind() {
    ActivityAdapter.EventViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRoot = null;
    target.mImage = null;
    target.mMessage = null;
    target.mDate = null;
  }
}
