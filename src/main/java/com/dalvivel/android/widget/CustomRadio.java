/*
 * A radio button drawn entirely by onDraw: the integer shape code picks a figure filled with
 * color, and when checked, either white figures are drawn over it or a check bitmap is centred on
 * it. Shape, color and stroke width come from XML attributes or from the shape constructor, and
 * the setters change shape and color later. onMeasure stores the size used to centre the bitmap,
 * while the figures are sized from getWidth and getHeight. A single Paint and Path are reused
 * across every draw.
 */
package com.dalvivel.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

import app.drawing.ShapeDrawer;

import uk.nihe.mobile.R;

public class CustomRadio extends AppCompatRadioButton
{
  /**
   * Shared across draws; every onDraw branch sets style and color before use, but stroke width is
   * set only by some branches and otherwise keeps the last value applied.
   */
  public Paint paint;
  /**
   * Selects the figure onDraw paints; codes 1 to 8 and 17 are handled, and any other value draws
   * nothing.
   */
  public int shape = 1;
  /**
   * Stays 0, fully transparent, when built through the shape constructor, until setColor is
   * called.
   */
  public int color;
  /**
   * Fixed at construction: read from XML with a default of 2, or set to 2 by the shape
   * constructor.
   */
  public final int strokeWidth;
  public Bitmap checkBitmap;
  public Path path;
  /**
   * Set by onMeasure and used only to centre the check bitmap.
   */
  public int viewWidth;
  public int viewHeight;

  public CustomRadio(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    // The attribute indexes 0, 1 and 2 below follow the order of entries in the CustomRadio
    // styleable.
    TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomRadio, 0, 0);

    try
    {
      color = typedArray.getColor(0, Color.RED);
      shape = typedArray.getInteger(1, 1);
      strokeWidth = typedArray.getInteger(2, 2);
    }
    finally
    {
      typedArray.recycle();
    }

    initPaint();
  }

  public CustomRadio(Context context, int shape)
  {
    super(context);
    this.shape = shape;
    strokeWidth = 2;
    initPaint();
  }

  /**
   * Method to initialise paint object as well as the bitmap checkmark icon and shape.
   */
  public final void initPaint()
  {
    // The style and blue color set here are replaced in every onDraw branch before anything is
    // drawn.
    paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setAntiAlias(true);
    paint.setDither(true);
    paint.setStyle(Paint.Style.STROKE);
    paint.setColor(Color.BLUE);

    // Initialize checkmark and shape
    checkBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.check);
    path = new Path();
  }

  /**
   * Method to get the color of radio button
   */
  public int getColor()
  {
    return color;
  }

  /**
   * Method to get the shape of radio button
   */
  public int getShape()
  {
    return shape;
  }

  @Override
  public void onDraw(Canvas canvas)
  {
    // Draw icon and shape of selected radio button
    if (isChecked())
    {
      // Centres the bitmap: with a 100 px view and a 48 px bitmap, (100 - 48) >> 1 gives 26; a
      // bitmap wider than the view gives a negative offset.
      int left = (viewWidth - checkBitmap.getWidth()) >> 1;
      int top = (viewHeight - checkBitmap.getHeight()) >> 1;
      switch (shape)
      {
        case 2:
          paint.setStyle(Paint.Style.FILL);
          paint.setColor(color);
          // drawPaint covers the whole canvas, giving a full square of color.
          canvas.drawPaint(paint);
          canvas.drawBitmap(checkBitmap, left, top, null);
          break;
        case 3:
          paint.setStyle(Paint.Style.FILL);
          paint.setColor(color);
          // The radius is half the width, so a 90 px wide view gets radius 45 and the circle
          // touches the left and right edges.
          canvas.drawCircle((getWidth() / 2), (getHeight() / 2), getWidth() / 2, paint);
          paint.setColor(Color.WHITE);
          paint.setStrokeWidth(strokeWidth);
          paint.setStyle(Paint.Style.STROKE);
          ShapeDrawer.drawMapPin(canvas, paint, path, getWidth(), getHeight(), strokeWidth);
          break;
        case 6:
          paint.setStyle(Paint.Style.FILL);
          paint.setColor(color);
          ShapeDrawer.drawRoundedRect(canvas, paint, getWidth(), getHeight());
          canvas.drawBitmap(checkBitmap, left, top, null);
          break;
        case 5:
          paint.setStyle(Paint.Style.FILL);
          paint.setColor(color);
          // Width / 1.5 is a radius larger than half the width, 60 for a 90 px view, so the disc
          // reaches past the view's edges.
          canvas.drawCircle((getWidth() / 2), (getHeight() / 2), (float)(getWidth() / 1.5), paint);
          paint.setColor(Color.WHITE);
          paint.setStrokeWidth(strokeWidth);
          paint.setStyle(Paint.Style.STROKE);
          ShapeDrawer.drawDrop(canvas, paint, path, getWidth(), getHeight());
          break;
        case 1:
        // Code 17 draws the same as 1 when checked and differs only in its unchecked ring.
        case 17:
          paint.setStyle(Paint.Style.FILL);
          paint.setColor(color);
          canvas.drawCircle((getWidth() / 2), (getHeight() / 2), getWidth() / 2, paint);
          canvas.drawBitmap(checkBitmap, left, top, null);
          break;
        case 4:
          paint.setStyle(Paint.Style.FILL);
          paint.setColor(color);
          canvas.drawCircle((getWidth() / 2), (getHeight() / 2), getWidth() / 2, paint);
          paint.setColor(Color.WHITE);
          paint.setStrokeWidth(strokeWidth);
          paint.setStyle(Paint.Style.STROKE);
          // The triangle's centre is raised 3 px and its width is 30 px narrower than the view.
          ShapeDrawer.drawTriangle(canvas, paint, (getWidth() / 2), (getHeight() / 2 - 3), path, getWidth() - 30, getHeight(), strokeWidth);
          break;
        case 8:
          paint.setStyle(Paint.Style.FILL);
          paint.setColor(color);
          canvas.drawCircle((getWidth() / 2), (getHeight() / 2), (float)(getWidth() / 1.5), paint);
          paint.setColor(Color.WHITE);
          paint.setStrokeWidth(strokeWidth);
          paint.setStyle(Paint.Style.STROKE);
          ShapeDrawer.drawDiamond(canvas, paint, (getWidth() / 2), (getHeight() / 2), getWidth());
          break;
        case 7:
          paint.setStyle(Paint.Style.FILL);
          paint.setColor(color);
          canvas.drawPaint(paint);
          paint.setColor(Color.WHITE);
          paint.setStyle(Paint.Style.STROKE);
          paint.setStrokeWidth(strokeWidth);
          // A white frame inset 3 px from each edge, then a filled white diamond half the view's
          // width.
          canvas.drawRect(3f, 3f, getWidth() - 3, getHeight() - 3, paint);
          paint.setStyle(Paint.Style.FILL);
          ShapeDrawer.drawDiamond(canvas, paint, (getWidth() / 2), (getHeight() / 2), getWidth() / 2);
          break;
      }
    }
    else
    {
      switch (shape)
      {
        case 2:
          paint.setStyle(Paint.Style.FILL);
          paint.setColor(color);
          canvas.drawPaint(paint);
          break;
        case 3:
          // Stroke width is not set in this branch, so the outline uses whatever width the Paint
          // last had.
          paint.setStyle(Paint.Style.STROKE);
          paint.setColor(Color.WHITE);
          paint.setColor(color);
          ShapeDrawer.drawMapPin(canvas, paint, path, getWidth(), getHeight(), strokeWidth);
          break;
        case 6:
          paint.setStyle(Paint.Style.FILL);
          paint.setColor(Color.WHITE);
          canvas.drawCircle((getWidth() / 2), (getHeight() / 2), (float)(getWidth() / 1.5), paint);
          paint.setColor(color);
          ShapeDrawer.drawRoundedRect(canvas, paint, getWidth(), getHeight());
          break;
        case 5:
          paint.setStyle(Paint.Style.FILL);
          paint.setColor(Color.WHITE);
          canvas.drawCircle((getWidth() / 2), (getHeight() / 2), getWidth() / 2, paint);
          paint.setColor(color);
          ShapeDrawer.drawDrop(canvas, paint, path, getWidth(), getHeight());
          break;
        case 1:
          paint.setStyle(Paint.Style.FILL);
          paint.setColor(color);
          canvas.drawCircle((getWidth() / 2), (getHeight() / 2), getWidth() / 2, paint);
          break;
        case 17:
          paint.setStyle(Paint.Style.STROKE);
          // The 2 px stroke with the radius reduced by 2 keeps the ring inside the view: a 40 px
          // view gets radius 18, so the ring spans 17 to 19.
          paint.setStrokeWidth((float)2.0);
          paint.setColor(color);
          canvas.drawCircle((getWidth() / 2), (getHeight() / 2), getWidth() / 2 - 2.0f, paint);
          break;
        case 4:
          // Same stroke width carry-over as the map pin branch.
          paint.setStyle(Paint.Style.STROKE);
          paint.setColor(Color.WHITE);
          paint.setColor(color);
          ShapeDrawer.drawTriangle(canvas, paint, (getWidth() / 2), (getHeight() / 2 - 3), path, getWidth() - 30, getHeight(), strokeWidth);
          break;
        case 8:
          paint.setStyle(Paint.Style.FILL);
          paint.setColor(Color.WHITE);
          canvas.drawCircle((getWidth() / 2), (getHeight() / 2), (float)(getWidth() / 1.5), paint);
          paint.setColor(color);
          ShapeDrawer.drawDiamond(canvas, paint, (getWidth() / 2), (getHeight() / 2), getWidth());
          break;
        case 7:
          paint.setStyle(Paint.Style.STROKE);
          paint.setStrokeWidth((float)5.0);
          paint.setColor(color);
          canvas.drawPaint(paint);
          paint.setStyle(Paint.Style.FILL);
          ShapeDrawer.drawDiamond(canvas, paint, (getWidth() / 2), (getHeight() / 2), getWidth() / 2);
          break;
      }
    }
  }

  /**
   * Method for performing measurement in loop to measure radio button
   * View width and height
   */
  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    // The spec mode is ignored, so the view takes exactly the size in each spec, whether it is
    // EXACTLY, AT_MOST or UNSPECIFIED.
    viewWidth = MeasureSpec.getSize(widthMeasureSpec);
    viewHeight = MeasureSpec.getSize(heightMeasureSpec);
    setMeasuredDimension(viewWidth, viewHeight);
  }

  /**
   * Method to set the color programmatically
   */
  public void setColor(int color)
  {
    // No invalidate is requested, so the new color shows at the next redraw.
    this.color = color;
  }

  /**
   * Method to set the shape programmatically
   * 1-Circle
   * 2-Rectangle
   * 3-MapPin
   * 4-Triangle
   * 5-Drop
   * 6-Hexagon
   * 7-Check
   * 8-Diamond
   */
  public void setShape(int shape)
  {
    // Takes effect only at the next redraw.
    this.shape = shape;
  }
}
