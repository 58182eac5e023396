/*
 * A frame that stacks a zoomable image view under a centered progress spinner and serves as a
 * Picasso target. Picasso calls onPrepareLoad first, which clears the image and shows the spinner.
 * It then calls onBitmapLoaded, which shows the bitmap and hides the spinner. A swipe-to-dismiss
 * callback can be attached to the image.
 */
package app.drawing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import com.twitter.sdk.android.tweetui.internal.MultiTouchImageView;
import com.twitter.sdk.android.tweetui.internal.SwipeToDismissTouchListener;

public class ImageLoadingView extends FrameLayout implements Target {

    public final MultiTouchImageView imageView;
    public final ProgressBar progressBar;

    public void setSwipeToDismissCallback(SwipeToDismissTouchListener.Callback callback) {
        // Every call replaces the image's touch listener. The dismiss distance is half the screen
        // height, for example 960 px on a 1920 px tall display.
        imageView.setOnTouchListener(new SwipeToDismissTouchListener(
                callback,
                ViewConfiguration.get(imageView.getContext()).getScaledTouchSlop(),
                (float) imageView.getContext().getResources().getDisplayMetrics().heightPixels
                        * 0.5f
        ));
    }

    public ImageLoadingView(Context context) {
        super(context);

        imageView = new MultiTouchImageView(context);
        progressBar = new ProgressBar(context);

        // A width and height of -1 are MATCH_PARENT, so the image fills the frame and is
        // letterboxed by FIT_CENTER.
        imageView.setLayoutParams(new LayoutParams(-1, -1, Gravity.CENTER));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView);

        // A size of -2 is WRAP_CONTENT. The spinner is added after the image, so it is drawn on
        // top of it.
        progressBar.setLayoutParams(new LayoutParams(-2, -2, Gravity.CENTER));
        addView(progressBar);
    }

    @Override public void onPrepareLoad(Drawable drawable) {
        imageView.setImageResource(android.R.color.transparent);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        imageView.setImageBitmap(bitmap);
        progressBar.setVisibility(View.GONE);
    }

    @Override public void onBitmapFailed(Exception e, Drawable errorDrawable) {

    }
}
