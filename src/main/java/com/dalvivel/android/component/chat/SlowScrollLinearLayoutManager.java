/*
 * A vertical, non-reversed LinearLayoutManager whose smooth scrolls use a LinearSmoothScroller
 * with a fixed time per inch, regardless of screen density.
 */
package com.dalvivel.android.component.chat;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.LinearSmoothScroller;

public class SlowScrollLinearLayoutManager extends LinearLayoutManager {
    public SlowScrollLinearLayoutManager(Context context){
        super(context,VERTICAL,false);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, final int position){
        LinearSmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()){
            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                // The direction to the target comes from the layout manager itself, so the
                // scroller can head toward a position that is off screen.
                return SlowScrollLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
            }

            // 100 ms per inch of scrolling
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Example: at 480 dpi this is 100 / 480 ≈ 0.21 ms per pixel, so 960 px takes about
                // 200 ms.
                return 100f / displayMetrics.densityDpi;
            }
        };

        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
}
