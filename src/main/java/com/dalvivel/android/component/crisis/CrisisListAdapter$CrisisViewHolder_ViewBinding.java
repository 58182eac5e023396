/*
 * Fills a crisis row's view holder from its inflated row view with six views by id and four status
 * colors. The colors are resolved through the row view's own context, so they follow its theme and
 * configuration. unbind clears only the view references, because the colors are plain ints, and it
 * throws if called a second time.
 */
package com.dalvivel.android.component.crisis;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;

import uk.nihe.mobile.R;

public class CrisisListAdapter$CrisisViewHolder_ViewBinding implements Unbinder {
  public CrisisListAdapter.CrisisViewHolder target;

  public CrisisListAdapter$CrisisViewHolder_ViewBinding(CrisisListAdapter.CrisisViewHolder target,
      View source) {
    this.target = target;

    target.mRoot = source.findViewById(R.id.root);
    target.mStatus = source.findViewById(R.id.status);
    target.mName = source.findViewById(R.id.name);
    target.mDescription = source.findViewById(R.id.description);
    target.mCrisisType = source.findViewById(R.id.crisisType);
    target.mStartDate = source.findViewById(R.id.startDate);
    // The color ints are fixed at bind time, so picking up different resource values needs a new
    // binding.
    Context context = source.getContext();
    target.colorRed = ContextCompat.getColor(context, R.color.red);
    target.colorOrange = ContextCompat.getColor(context, R.color.orange);
    target.colorGreen = ContextCompat.getColor(context, R.color.green);
    target.colorGray = ContextCompat.getColor(context, R.color.gray_dark);
  }

  @Override
  public void unbind() {
    CrisisListAdapter.CrisisViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRoot = null;
    target.mStatus = null;
    target.mName = null;
    target.mDescription = null;
    target.mCrisisType = null;
    target.mStartDate = null;
  }
}
