// Stand-in for Twitter Kit tweet-ui's internal MultiTouchImageView (discontinued, not on Maven
// Central): an ImageView that zooms with a pinch (1x to 3x) around the pinch focus and returns
// to its fitted image when the zoom is back at 1x.
package com.twitter.sdk.android.tweetui.internal;

import android.content.Context;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

public class MultiTouchImageView extends AppCompatImageView {

    private final Matrix zoom = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private float scale = 1f;

    public MultiTouchImageView(Context context) {
        super(context);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override public boolean onScale(ScaleGestureDetector detector) {
                float target = Math.max(1f, Math.min(3f, scale * detector.getScaleFactor()));
                float factor = target / scale;
                scale = target;
                if (scale == 1f) {
                    zoom.reset();
                } else {
                    zoom.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                }
                applyZoom();
                return true;
            }
        });
    }

    /** Zoomed in, swipe-to-dismiss leaves the touches to the zoom. */
    boolean isZoomed() {
        return scale > 1f;
    }

    private void applyZoom() {
        if (scale == 1f) {
            setScaleType(ScaleType.FIT_CENTER);
        } else {
            Matrix fitted = new Matrix(getImageMatrix());
            setScaleType(ScaleType.MATRIX);
            fitted.postConcat(zoom);
            setImageMatrix(fitted);
            zoom.reset();
        }
    }

    @Override public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        return scaleDetector.isInProgress() || scale > 1f || super.onTouchEvent(event);
    }
}
