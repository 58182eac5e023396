/*
 * Picasso transformation that redraws an image with rounded corners onto a same-size bitmap,
 * leaving a transparent border of inset pixels on every side.
 */
package app.transform;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

public class RoundedCornerTransform implements Transformation {
  public final int radius;
  public final int inset;
  public final String cacheKey;

  public RoundedCornerTransform(int radius, int inset) {
    this.radius = radius;
    this.inset = inset;
    // The key must differ whenever radius or inset differ so Picasso caches each variant
    // separately; radius 8 and inset 2 give "8f.c.a.q.a2".
    this.cacheKey = this.radius + "f.c.a.q.a" + this.inset;
  }

  @Override
  public Bitmap transform(Bitmap source) {
    Paint paint = new Paint();
    paint.setAntiAlias(true);
    paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP,
      Shader.TileMode.CLAMP));
    Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(output);
    canvas.drawRoundRect(new RectF(this.inset, this.inset, source.getWidth() - this.inset, source.getHeight() - this.inset),
            this.radius, this.radius, paint);
    // Picasso requires the source to be recycled when a new bitmap is returned.
    if (source != output) {
      source.recycle();
    }
    return output;
  }

  @Override
  public String key() {
    return this.cacheKey;
  }
}
