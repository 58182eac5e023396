/*
 * A LinearLayout that inflates the rich-text editing layout into itself and uses ButterKnife to
 * bind the RichEditor field, then exposes that editor and a placeholder setter.
 */
package com.dalvivel.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import jp.wasabeef.richeditor.RichEditor;

import uk.nihe.mobile.R;

public class RichTextEditView extends LinearLayout
{
    @BindView(R.id.rich_editor)
    public RichEditor mRichEditor;

    public RichTextEditView(final Context context)
    {
        super(context);
        initView();
    }

    public RichTextEditView(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
        initView();
    }

    public RichTextEditView(final Context context, final AttributeSet attrs, final int defStyle)
    {
        super(context, attrs, defStyle);
        initView();
    }

    public final void initView()
    {
        // Passing this as the root attaches the layout's children to this view, so the bind call
        // that follows can find rich_editor; binding before inflating would find nothing.
        inflate(getContext(), R.layout.widget_rich_text_edit, this);
        ButterKnife.bind(this);
    }

    public RichEditor getRichEditor()
    {
        return mRichEditor;
    }

    /**
     * Delegates to mRichEditor, so it only works after initView has bound the field, which every
     * constructor does.
     */
    public void setPlaceholder(final String placeHolder)
    {
        mRichEditor.setPlaceholder(placeHolder);
    }
}
