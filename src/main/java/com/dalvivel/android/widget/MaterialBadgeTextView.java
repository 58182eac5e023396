/*
 * Extends AppCompatTextView with a single method, setBadgeCount, that writes the count as text and
 * sets visibility in the same call.
 */
package com.dalvivel.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The round counter of a badge; with goneWhenZero a count of 0 hides it.
 */
public class MaterialBadgeTextView extends AppCompatTextView {

    public MaterialBadgeTextView(Context context) {
        super(context);
    }

    public MaterialBadgeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaterialBadgeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setBadgeCount(int count, boolean goneWhenZero) {
        setText(String.valueOf(count));
        // GONE rather than INVISIBLE, so a hidden badge takes no layout space; with goneWhenZero
        // false, a count of 0 shows as "0".
        setVisibility(count == 0 && goneWhenZero ? View.GONE : View.VISIBLE);
    }
}
