package com.dalvivel.android.component.chat;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b.t.d.o_2;

/**
 * Vertical, non-reversed layout whose smooth scrolls move at a fixed, slower speed.
 */
public class SlowScrollLinearLayoutManager extends LinearLayoutManager {
    public SlowScrollLinearLayoutManager(Context context){
        super(context,VERTICAL,false);
    }

    @Override
    public void a(RecyclerView recyclerView, RecyclerView.z state, final int position){
        o_2 smoothScroller = new o_2(recyclerView.getContext()){
            @Override
            public PointF a(int targetPosition) {
                return SlowScrollLinearLayoutManager.this.a(targetPosition);
            }

            // 100 ms per inch of scrolling
            @Override
            public float a(DisplayMetrics displayMetrics) {
                // The result is milliseconds per pixel; at 480 dpi that is 100 / 480 ≈ 0.21 ms.
                return 100f / displayMetrics.densityDpi;
            }
        };

        // The target position must be set before the scroller is started.
        smoothScroller.a = position;
        a(smoothScroller);
    }
}
