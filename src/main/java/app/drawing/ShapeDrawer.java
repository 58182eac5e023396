/*
 * Static helpers that draw a triangle, diamond, rounded rectangle, pin circle with a star, or drop
 * shape onto a caller's Canvas with the caller's Paint. Each helper sets its own path geometry.
 * Some also change the paint's stroke width and style, and those changes stay on the passed Paint
 * after the call.
 */
package app.drawing;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

import androidx.annotation.NonNull;

public class ShapeDrawer extends View {

    public ShapeDrawer(Context context) {
        super(context);
    }

    public static void drawTriangle(@NonNull Canvas canvas, @NonNull Paint p,
            int centerX, int centerY, Path trianglePath, int height, int width, int strokeWidth) {
        int min = Math.min(height, width);
        p.setStrokeWidth(strokeWidth);
        p.setStyle(Paint.Style.STROKE);
        trianglePath.reset();
        p.setStyle(Paint.Style.FILL);
        trianglePath = new Path();
        // The triangle is sized only by height. With center (50,50) and height 100, the vertices
        // are (50,0), (0,100) and (100,100).
        trianglePath.moveTo(centerX, centerY - height / 2);
        trianglePath.lineTo(centerX - height / 2, centerY + height / 2);
        trianglePath.lineTo(centerX + height / 2, centerY + height / 2);
        trianglePath.lineTo(centerX, centerY - height / 2);
        trianglePath.close();
        canvas.drawPath(trianglePath, p);
    }

    public static void drawDiamond(@NonNull Canvas canvas, @NonNull Paint p, int centerX,
            int centerY, int width) {
        // Each vertex sits width/2 from the center along an axis. With width 40, the points lie 20
        // px up, down, left and right.
        int diamondRad = width / 2;
        Path diamondPath = new Path();
        diamondPath.moveTo(centerX, centerY + diamondRad);
        diamondPath.lineTo(centerX - diamondRad, centerY);
        diamondPath.lineTo(centerX, centerY - diamondRad);
        diamondPath.lineTo(centerX + diamondRad, centerY);
        diamondPath.lineTo(centerX, centerY + diamondRad);
        diamondPath.close();
        canvas.drawPath(diamondPath, p);
    }

    public static void drawRoundedRect(@NonNull Canvas canvas, @NonNull Paint p, int width,
            int height) {
        RectF rec = new RectF(0, 0, width, height);
        // The corners always use a fixed 15 px radius, whatever the rectangle's size.
        float rx = 15;
        float ry = 15;
        canvas.drawRoundRect(rec, rx, ry, p);
    }

    public static void drawMapPin(@NonNull Canvas canvas, @NonNull Paint p, Path p2, int width,
            int height, int strokeWidth) {
        float sx = width / 2;
        int m = Math.min(width, height);
        float rad = m / 2f;
        // left edge of the circle, which sits at the top of the view
        float left = sx - rad;
        p.setStrokeWidth(strokeWidth);
        p.setStyle(Paint.Style.STROKE);
        // The stroked circle fits the top of the view. With width 100 and height 200: m=100,
        // rad=50, center (50,50), radius about 44.1.
        canvas.drawCircle(left + rad, rad, rad - m / 17f, p);
        p2.reset();
        p.setStyle(Paint.Style.FILL);
        // These five points, joined in this order, form a filled five-pointed star inside the
        // circle, scaled by rad.
        p2.moveTo(left + rad * 0.5f, rad * 0.84f);
        p2.lineTo(left + rad * 1.5f, rad * 0.84f);
        p2.lineTo(left + rad * 0.68f, rad * 1.45f);
        p2.lineTo(left + rad * 1f, rad * 0.5f);
        p2.lineTo(left + rad * 1.32f, rad * 1.45f);
        p2.lineTo(left + rad * 0.5f, rad * 0.84f);
        p2.close();
        canvas.drawPath(p2, p);
    }

    public static void drawDrop(@NonNull Canvas canvas, @NonNull Paint p, Path drop, int width,
            int height) {
        float centerX = ((float) width) / 2f;

        // The drop path is not reset here, so anything already in it is drawn too. The curves run
        // from (w/2, h/5) down the left lobe to the tip at (w/2, h), then back up the right side.
        drop.moveTo(centerX, height / 5f);

        drop.cubicTo(5 * width / 14f, 0, 0, height / 15f,
                width / 28f, 2 * height / 5f);

        drop.cubicTo(width / 14f, 2 * height / 3f,
                3 * width / 7f, 5 * height / 6f, centerX, height);

        drop.cubicTo(4 * width / 7f, 5 * height / 6f,
                13 * width / 14f, 2 * height / 3f, 27 * width / 28f,
                2 * height / 5f);

        drop.cubicTo(width, height / 15f, 9 * width / 14f, 0,
                centerX, height / 5f);

        canvas.drawPath(drop, p);
    }
}
