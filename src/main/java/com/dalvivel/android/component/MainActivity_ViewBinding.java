/*
 * Binds MainActivity's views and colours from an inflated layout. The constructor finds the root,
 * bottom navigation, drawer, navigation view and bottom sheet by id, and resolves colour resources
 * from the view's context into int fields. unbind drops the activity reference and nulls the
 * navigation, drawer, navigation view and bottom sheet fields.
 */
package com.dalvivel.android.component;

import android.content.Context;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import uk.nihe.mobile.R;

public class MainActivity_ViewBinding implements Unbinder {
  public MainActivity target;

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.mRoot = source.findViewById(R.id.root);
    source.findViewById(R.id.fragment_container);
    target.mBottomNavigation = (BottomNavigationView) source.findViewById(R.id.bottom_navigation);
    // Each cast assumes the layout declares that widget type; a different type throws
    // ClassCastException while binding.
    target.mDrawerLayout = (DrawerLayout) source.findViewById(R.id.drawer_layout);
    target.mNavigationView = (NavigationView) source.findViewById(R.id.navigation);
    target.mBottomSheet = (BottomSheetLayout) source.findViewById(R.id.bottom_sheet);

    // ContextCompat.getColor turns each resource id into an ARGB int, and also works on platforms
    // before API 23.
    Context context = source.getContext();
    target.mColorWhite = ContextCompat.getColor(context, android.R.color.white);
    ContextCompat.getColor(context, R.color.colorAccent);
    target.mColorGrayMedium = ContextCompat.getColor(context, R.color.gray_medium);
    target.mColorNavigationSelection = ContextCompat.getColor(context, R.color.colorNavigationSelection);
    target.mColorBlack = ContextCompat.getColor(context, android.R.color.black);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // The reference is cleared before the fields are touched, so a second unbind throws instead of
    // acting on a stale activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBottomNavigation = null;
    target.mDrawerLayout = null;
    target.mNavigationView = null;
    target.mBottomSheet = null;
  }
}
