// Stand-in for socialview (hendraanggrian, not on Maven Central): a TextView with coloured
// mentions. Its helper field is named "i" because app.notify.MentionHelper reads it by
// reflection under that name.
package com.hendraanggrian.appcompat.widget;

import android.content.Context;
import android.text.Spannable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.List;

public class SocialTextView extends AppCompatTextView implements SocialView {

    private final SocialViewImpl i;

    public SocialTextView(Context context) {
        this(context, null);
    }

    public SocialTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        i = new SocialViewImpl(this);
    }

    @Override public void setText(CharSequence text, BufferType type) {
        super.setText(text, BufferType.SPANNABLE);
        if (i != null) i.colorMentions((Spannable) getText());
    }

    @Override public List<String> getMentions() {
        return i.getMentions();
    }
}
