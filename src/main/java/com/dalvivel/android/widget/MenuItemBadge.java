/*
 * A FrameLayout that inflates a badge layout into itself and shows an integer count in its counter
 * view. Every constructor runs init, and each setCounterValue pushes the new value straight to
 * that view.
 */
package com.dalvivel.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import uk.nihe.mobile.R;

public class MenuItemBadge extends FrameLayout {
  public int mCounterValue;
  public MaterialBadgeTextView mCounter;

  public MenuItemBadge(Context context) {
    super(context);
    init();
  }

  private void init() {
    inflate(getContext(), R.layout.layout_notification_badge, this);
    mCounter = findViewById(R.id.counter);
    // The count is still 0 here, so a new badge starts by showing that value.
    updateCounterView();
  }

  private void updateCounterView() {
    // If the layout has no counter view, updates are skipped and the value is only stored.
    if (mCounter != null) {
      mCounter.setBadgeCount(mCounterValue, true);
    }
  }

  public void setCounterValue(int counterValue) {
    this.mCounterValue = counterValue;
    updateCounterView();
  }

  public MenuItemBadge(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public MenuItemBadge(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init();
  }

  public MenuItemBadge(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    init();
  }
}
