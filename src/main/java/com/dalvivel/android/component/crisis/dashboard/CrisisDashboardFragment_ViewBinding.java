/*
 * Binds a CrisisDashboardFragment to its layout. The constructor looks up the five views by id in
 * the given root view and resolves the four status colors from that view's context. unbind nulls
 * the view fields and throws IllegalStateException if called a second time.
 */
package com.dalvivel.android.component.crisis.dashboard;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;

import uk.nihe.mobile.R;

public class CrisisDashboardFragment_ViewBinding implements Unbinder {
  public CrisisDashboardFragment target;

  public CrisisDashboardFragment_ViewBinding(CrisisDashboardFragment target, View source) {
    this.target = target;

    target.mFilesRecyclerView = source.findViewById(R.id.filesRecyclerView);
    target.mUsersRecyclerView = source.findViewById(R.id.usersRecyclerView);
    target.mNameView = source.findViewById(R.id.name);
    target.mDateView = source.findViewById(R.id.date);
    target.mStatusView = source.findViewById(R.id.status);

    // Colors are resolved once into ints from the root view's context.
    Context context = source.getContext();
    target.mColorGreen = ContextCompat.getColor(context, R.color.green);
    target.mColorOrange = ContextCompat.getColor(context, R.color.orange);
    target.mColorRed = ContextCompat.getColor(context, R.color.red);
    target.mColorGray = ContextCompat.getColor(context, R.color.gray_dark);
  }

  @Override
  public void unbind() {
    CrisisDashboardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the view references are cleared; the color ints stay set because they point at nothing
    // in the view tree.
    target.mFilesRecyclerView = null;
    target.mUsersRecyclerView = null;
    target.mNameView = null;
    target.mDateView = null;
    target.mStatusView = null;
  }
}
