// Stand-in for socialview (hendraanggrian, not on Maven Central): the helper each Social* view
// delegates to. It colours every match of the mention pattern in the view's text and lists the
// mentioned names. The pattern field is named "c" because app.notify.MentionHelper replaces it
// by reflection under that name.
package com.hendraanggrian.appcompat.widget;

import android.text.Editable;
import android.text.Spannable;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SocialViewImpl implements SocialView {

    private final TextView view;
    private final int mentionColor;
    private Pattern c = Pattern.compile("@(\\w+)");

    public SocialViewImpl(TextView view) {
        this.view = view;
        TypedValue value = new TypedValue();
        mentionColor = view.getContext().getTheme().resolveAttribute(android.R.attr.colorAccent, value, true)
                ? value.data : view.getCurrentTextColor();
        if (view instanceof EditText) view.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override public void afterTextChanged(Editable s) {
                colorMentions(s);
            }
        });
    }

    void colorMentions(Spannable text) {
        for (ForegroundColorSpan span : text.getSpans(0, text.length(), ForegroundColorSpan.class)) {
            text.removeSpan(span);
        }
        Matcher matcher = c.matcher(text);
        while (matcher.find()) {
            text.setSpan(new ForegroundColorSpan(mentionColor), matcher.start(), matcher.end(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    @Override public List<String> getMentions() {
        List<String> mentions = new ArrayList<>();
        Matcher matcher = c.matcher(view.getText());
        while (matcher.find()) {
            String mention = matcher.group(matcher.groupCount() > 0 ? 1 : 0);
            if (mention.startsWith("@")) mention = mention.substring(1);
            if (!mentions.contains(mention)) mentions.add(mention);
        }
        return mentions;
    }
}
