/*
 * Supplies a fixed-size rectangular outline for views on API 21 and later, using the width and
 * height given at construction.
 */
package app.bottomsheet.outline;

import android.annotation.TargetApi;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Provides outline for Views that are rectangle in shape.
 */
@TargetApi( 21 )
public class OutlineRectProvider extends ViewOutlineProvider {

    public int width;
    public int height;

    public OutlineRectProvider( int width, int height ) {
        this.width = width;
        this.height = height;
    }

    @Override
    public void getOutline( View view, Outline outline ) {
        // The rectangle is anchored at the view's top-left corner and ignores the view's actual
        // size, so changing the fields reshapes the outline.
        outline.setRect( 0, 0, width, height );
    }
}
