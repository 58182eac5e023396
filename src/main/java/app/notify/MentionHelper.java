package app.notify;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalvivel.android.model.User;
import com.hendraanggrian.appcompat.widget.SocialAutoCompleteTextView;
import com.hendraanggrian.appcompat.widget.SocialTextView;

import com.hendraanggrian.appcompat.widget.SocialEditText;
import com.hendraanggrian.appcompat.widget.SocialView;
import com.hendraanggrian.appcompat.widget.SocialViewImpl;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class MentionHelper {

    public static final Pattern mentionPattern = Pattern.compile("@([^.][\\p{L}\\p{N}.]+[^._\\s])");

    // Replaces the mention pattern held by the view's helper through reflection.
    public static void applyMentionPattern(@NonNull SocialView textView) {
        // Lookup, access and cast failures are only logged and leave the view's pattern as it was.
        // An unsupported view throws IllegalArgumentException, which is not caught here.
        try {
            Field ref;
            if (textView instanceof SocialAutoCompleteTextView) {
                ref = SocialAutoCompleteTextView.class.getDeclaredField("h");
            } else if (textView instanceof SocialEditText) {
                ref = SocialEditText.class.getDeclaredField("h");
            } else if (textView instanceof SocialTextView) {
                ref = SocialTextView.class.getDeclaredField("i");
            } else throw new IllegalArgumentException("View is unsupported by this method");
            ref.setAccessible(true);
            Field field = SocialViewImpl.class.getDeclaredField("c");
            field.setAccessible(true);
            // The value read from the view's field is cast to SocialViewImpl before its field is set; a value
            // of another type ends in the logged ClassCastException.
            field.set((SocialViewImpl) ref.get(textView), mentionPattern);
        } catch (NoSuchFieldException | IllegalAccessException | ClassCastException ex) {
            Log.e("f.c.a.r.i", "Failed to change mention pattern", ex);
        }
    }

    /**
     * Used to convert plain text that has list of usernames to one with html anchors.
     *
     * @param text text to be transformed.
     * @param users users to linkify.
     * @param obtain known users; when given, only usernames found in it are linked.
     * @return transformed text.
     */
    @NonNull
    public static String linkMentions(@NonNull String text, @NonNull Collection<String> users,
            @Nullable Map<String, User> obtain) {
        // Putting the names in a set drops duplicates, so each username is replaced only once.
        Set<String> usersFound;
        if (obtain == null) {
            usersFound = new HashSet<>(users); // if no requirement for obtaining from source ignore.
        } else {
            usersFound = new HashSet<>(); // check first if user is in source or not.
            for (String username : users) {
                if (obtain.containsKey(username)) usersFound.add(username);
            }
        }

        // Every "@name" in the text is replaced. The search uses the raw username, while the link
        // text and attributes use the HTML-encoded form.
        if (usersFound.isEmpty()) return text;
        List<String> sorted = new ArrayList<>(usersFound);
        Collections.sort(sorted, (a, b) -> b.length() - a.length());
        StringBuilder alternation = new StringBuilder();
        for (String username : sorted) {
            if (alternation.length() > 0) alternation.append('|');
            alternation.append(Pattern.quote(username));
        }
        Matcher matcher = Pattern.compile("@(" + alternation + ")").matcher(text);
        StringBuffer out = new StringBuffer();
        while (matcher.find()) {
            String username = matcher.group(1);
            String encoded = TextUtils.htmlEncode(username);
            matcher.appendReplacement(out, Matcher.quoteReplacement("<a class=\"person-mention\" "
                    + "href=\"/people/" + encoded + "\" "
                    + "rel=\"" + encoded + "\" "
                    + "style=\"text-decoration: none; "
                    + "color: rgb(0, 0, 0); "
                    + "background-color: rgb(239, 239, 239);\">"
                    + '@' + encoded + "</a>"));
        }
        matcher.appendTail(out);
        return out.toString();
    }

    // join usernames into text, separated by comma.
    /**
     * Used to join list of usernames into string, it can also filter against available a source,
     * pass this as null to join all usernames without verification.
     *
     * @param users users to join
     * @param source verify which the users before appending to result.
     * @return a text joining users, or null when there are no users.
     */
    @Nullable
    public static String joinUsernames(@NonNull Collection<String> users,
            @Nullable Map<String, User> source) {
        // Only an empty input gives null. If the source filters out every name, the result is ""
        // instead.
        if (users.isEmpty()) return null;
        StringBuilder result = new StringBuilder();
        for (String username : users) {
            if (source != null && !source.containsKey(username)) continue;
            result.append(username).append(',');
        }
        // Removes the trailing comma, so ["ann", "bob"] gives "ann,bob"; this is skipped when
        // nothing was appended.
        if (result.length() > 0) result.deleteCharAt(result.length() - 1);
        return result.toString();
    }
}
