/*
 * An AppCompatEditText that the platform autofill service passes over.
 */
package com.dalvivel.android.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Disable auto fill intelligent suggestions
 */
public class EditTextNoAutofill extends AppCompatEditText
{
  public EditTextNoAutofill(Context context)
  {
    super(context);
  }

  public EditTextNoAutofill(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  public EditTextNoAutofill(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public int getAutofillType()
  {
    // 0 is View.AUTOFILL_TYPE_NONE, so the view reports no autofill value and gets no suggestions.
    return 0;
  }
}
