/*
 * Binds the activity's tab layout and view pager by id from the source view, and unbind sets both
 * fields back to null. unbind clears its own target first, so a second call throws
 * IllegalStateException.
 */
package com.dalvivel.android.component.tasks.details;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;

import uk.nihe.mobile.R;

public class TaskDetailsActivity_ViewBinding implements Unbinder {
  public TaskDetailsActivity target;

  public TaskDetailsActivity_ViewBinding(TaskDetailsActivity target, View source) {
    this.target = target;

    target.mTabLayout = (TabLayout) source.findViewById(R.id.tab_layout);
    target.mViewPager = (ViewPager) source.findViewById(R.id.view_pager);
  }

  @Override
  public void unbind() {
    TaskDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
