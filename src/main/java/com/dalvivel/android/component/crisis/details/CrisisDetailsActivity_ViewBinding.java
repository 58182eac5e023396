/*
 * Looks up the activity's tab layout and view pager by id in the given root view and stores them
 * on the activity. unbind nulls both fields and throws IllegalStateException if the bindings were
 * already cleared.
 */
package com.dalvivel.android.component.crisis.details;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;

import uk.nihe.mobile.R;

public class CrisisDetailsActivity_ViewBinding implements Unbinder {
  public CrisisDetailsActivity target;

  public CrisisDetailsActivity_ViewBinding(CrisisDetailsActivity target, View source) {
    this.target = target;

    target.mTabLayout = (TabLayout) source.findViewById(R.id.tab_layout);
    target.mViewPager = (ViewPager) source.findViewById(R.id.view_pager);
  }

  @Override
  public void unbind() {
    CrisisDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
