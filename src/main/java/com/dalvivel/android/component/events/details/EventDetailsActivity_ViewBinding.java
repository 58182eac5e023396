/*
 * Binds the activity's tab layout and view pager from the given root view, and unbind clears both
 * fields. target is nulled first, so a second unbind throws IllegalStateException.
 */
package com.dalvivel.android.component.events.details;

import android.view.View;

import butterknife.Unbinder;

import uk.nihe.mobile.R;

public class EventDetailsActivity_ViewBinding implements Unbinder {
  public EventDetailsActivity target;

  public EventDetailsActivity_ViewBinding(EventDetailsActivity target, View source) {
    this.target = target;

    target.mTabLayout = source.findViewById(R.id.tab_layout);
    target.mViewPager = source.findViewById(R.id.view_pager);
  }

  @Override
  public void unbind() {
    EventDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
