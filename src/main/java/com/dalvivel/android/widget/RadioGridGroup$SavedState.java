/*
 * Carries a view's saved state plus a checkedId int through a Parcel, so both survive being saved
 * and restored.
 */
package com.dalvivel.android.widget;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public class RadioGridGroup$SavedState extends View.BaseSavedState
{
  public int checkedId;

  /**
   * Constructor called from {@link #CREATOR}
   */
  public RadioGridGroup$SavedState(Parcel in)
  {
    super(in);
    // Must read in the same order writeToParcel writes: the superclass state first, then
    // checkedId.
    checkedId = in.readInt();
  }

  @Override
  public void writeToParcel(Parcel out, int flags)
  {
    super.writeToParcel(out, flags);
    out.writeInt(checkedId);
  }

  /**
   * Android looks up this static field by name to rebuild the object from a Parcel.
   */
  public static final Parcelable.Creator<RadioGridGroup$SavedState> CREATOR
      = new Parcelable.Creator<RadioGridGroup$SavedState>()
  {
    @Override
    public RadioGridGroup$SavedState createFromParcel(Parcel in)
    {
      return new RadioGridGroup$SavedState(in);
    }

    @Override
    public RadioGridGroup$SavedState[] newArray(int size)
    {
      return new RadioGridGroup$SavedState[size];
    }
  };
}
