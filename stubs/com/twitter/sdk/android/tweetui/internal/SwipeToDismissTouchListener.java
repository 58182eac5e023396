// Stand-in for Twitter Kit tweet-ui's internal SwipeToDismissTouchListener (discontinued, not on
// Maven Central): lets a view be dragged vertically; released beyond half of maxTranslationY it
// is dismissed (Callback.onDismiss), otherwise it springs back. onMove reports each drag.
package com.twitter.sdk.android.tweetui.internal;

import android.view.MotionEvent;
import android.view.View;

public class SwipeToDismissTouchListener implements View.OnTouchListener {

    public interface Callback {
        void onDismiss();

        void onMove(float translationY);
    }

    private final Callback callback;
    private final int touchSlop;
    private final float maxTranslationY;
    private float downY;
    private boolean dragging;

    public SwipeToDismissTouchListener(Callback callback, int touchSlop, float maxTranslationY) {
        this.callback = callback;
        this.touchSlop = touchSlop;
        this.maxTranslationY = maxTranslationY;
    }

    @Override public boolean onTouch(View view, MotionEvent event) {
        if (view instanceof MultiTouchImageView && ((MultiTouchImageView) view).isZoomed()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getRawY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getRawY() - downY;
                if (!dragging && Math.abs(dy) > touchSlop) dragging = true;
                if (dragging) {
                    float translation = Math.max(-maxTranslationY, Math.min(maxTranslationY, dy));
                    view.setTranslationY(translation);
                    if (callback != null) callback.onMove(translation);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean dismiss = dragging && event.getActionMasked() == MotionEvent.ACTION_UP
                        && Math.abs(view.getTranslationY()) > maxTranslationY * 0.5f;
                dragging = false;
                if (dismiss) {
                    if (callback != null) callback.onDismiss();
                } else {
                    view.setTranslationY(0f);
                    if (callback != null) callback.onMove(0f);
                }
                return true;
            default:
                return false;
        }
    }
}
