/*
 * Binds HomeFragment's mContent to the content view on construction and clears it on unbind. A
 * second unbind throws, because target is nulled the first time.
 */
package com.dalvivel.android.component.home;

import android.view.View;

import butterknife.Unbinder;

import uk.nihe.mobile.R;

public class HomeFragment_ViewBinding implements Unbinder {
  public HomeFragment target;

  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.mContent = source.findViewById(R.id.content);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContent = null;
  }
}
