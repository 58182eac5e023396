// Stand-in for socialview (hendraanggrian, not on Maven Central): an EditText with coloured
// mentions. Its helper field is named "h" because app.notify.MentionHelper reads it by
// reflection under that name.
package com.hendraanggrian.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.List;

public class SocialEditText extends AppCompatEditText implements SocialView {

    private final SocialViewImpl h;

    public SocialEditText(Context context) {
        this(context, null);
    }

    public SocialEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        h = new SocialViewImpl(this);
    }

    @Override public List<String> getMentions() {
        return h.getMentions();
    }
}
