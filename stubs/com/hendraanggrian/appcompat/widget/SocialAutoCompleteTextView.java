// Stand-in for socialview (hendraanggrian, not on Maven Central): an input that suggests the
// mention adapter's items after '@' and inserts "@username " for the chosen one. Its helper
// field is named "h" because app.notify.MentionHelper reads it by reflection under that name.
package com.hendraanggrian.appcompat.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.MultiAutoCompleteTextView;

import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView;

import com.hendraanggrian.appcompat.socialview.Mentionable;

import java.util.List;

public class SocialAutoCompleteTextView extends AppCompatMultiAutoCompleteTextView implements SocialView {

    private final SocialViewImpl h;

    public SocialAutoCompleteTextView(Context context) {
        this(context, null);
    }

    public SocialAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        h = new SocialViewImpl(this);
        setThreshold(1);
        setTokenizer(new MentionTokenizer());
    }

    public <T extends Mentionable> void setMentionAdapter(ArrayAdapter<T> adapter) {
        setAdapter(adapter);
    }

    @Override public List<String> getMentions() {
        return h.getMentions();
    }

    @Override protected CharSequence convertSelectionToString(Object selectedItem) {
        return selectedItem instanceof Mentionable ? ((Mentionable) selectedItem).getUsername()
                : super.convertSelectionToString(selectedItem);
    }

    /** A token starts after '@' and ends at whitespace; the chosen name is written back with '@'. */
    static final class MentionTokenizer implements MultiAutoCompleteTextView.Tokenizer {
        @Override public int findTokenStart(CharSequence text, int cursor) {
            int i = cursor;
            while (i > 0 && text.charAt(i - 1) != '@' && !Character.isWhitespace(text.charAt(i - 1))) i--;
            return i > 0 && text.charAt(i - 1) == '@' ? i : cursor;
        }

        @Override public int findTokenEnd(CharSequence text, int cursor) {
            int i = cursor;
            while (i < text.length() && !Character.isWhitespace(text.charAt(i))) i++;
            return i;
        }

        @Override public CharSequence terminateToken(CharSequence text) {
            return TextUtils.concat(text, " ");
        }
    }
}
