/*
 * Static helpers that join values into strings or append them to a caller's StringBuilder. There
 * is also one that maps a coordinate through a scale about a centre and one that writes to a
 * Crashlytics logger. The StringBuilder methods change the builder passed in, and most of them
 * also return its full text afterwards. Several later methods only forward to earlier ones.
 */
package app.util;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.internal.Logger;

import org.xmlpull.v1.XmlPullParser;

public class StringHelper {
    public static float scaleOffset(float x, float centerX, float scale, float pixelX) {
        // For example, x 30, centerX 10, scale 2 and pixelX 100 give (30 - 10) * 2 + 100 = 140.
        return (x - centerX) * scale + pixelX;
    }

    public static int lengthWithOffset(String text, int offset) {
        // String.valueOf turns null into "null", so a null text counts as length 4, and with
        // offset 1 gives 5.
        return String.valueOf(text).length() + offset;
    }

    public static String appendExceptionLabel(RecyclerView recyclerView, StringBuilder e) {
        // Appends a space, then the view, its adapter, its layout manager and its context as their
        // toString forms. A null adapter or layout manager appears as null.
        e.append(" " + recyclerView + ", adapter:" + recyclerView.getAdapter() + ", layout:" + recyclerView.getLayoutManager() + ", context:" + recyclerView.getContext());
        return e.toString();
    }

    public static String concatLong(String countedComments, long comments) {
        // For example, "Comments: " and 3 give "Comments: 3".
        return countedComments + comments;
    }

    public static String concatFragment(String nonNaNs, Fragment fragment, String prefix) {
        // The fragment is written through its toString, and any null argument appears as null.
        return nonNaNs + fragment + prefix;
    }

    public static String concatThree(String getLocalClassName, String s, String s1) {
        return getLocalClassName + s + s1;
    }

    public static String appendIntAndString(StringBuilder marker, int strongHashCode, String mediumPermalink) {
        marker.append(strongHashCode);
        marker.append(mediumPermalink);
        // For example, a builder holding "id" given 7 and "x" ends as "id7x", and that text is
        // returned.
        return marker.toString();
    }

    public static String appendTwo(StringBuilder e, String name, String param) {

        e.append(name);
        e.append(param);
        return e.toString();
    }

    public static String appendThree(StringBuilder e, String text, String name, String param) {

        e.append(text);
        e.append(name);
        e.append(param);
        return e.toString();
    }

    public static String appendPosition(XmlPullParser parser, StringBuilder e, String text) {
        // The parser's position description comes first, then text, both added to the caller's
        // builder.
        e.append(parser.getPositionDescription());
        e.append(text);
        return e.toString();
    }

    public static StringBuilder newBuilder(String ampersandNotConcatenatable) {
        return new StringBuilder().append(ampersandNotConcatenatable);
    }

    public static StringBuilder newBuilderWith(String name, String param) {
        return new StringBuilder(name)
                .append(param);
    }

    public static void logMessage(String tag, String text, Logger logger) {
        // Tag and text are joined with no separator and sent at debug level.
        logger.d(tag + text);
    }

    public static void appendFour(StringBuilder e, String name, String param, String name1, String param1) {
        // Returns nothing, so the caller reads the result from the builder it passed in.
        e.append(name);
        e.append(param);
        e.append(name1);
        e.append(param1);

    }

    public static String concatInt(String name, int layout) {
        return name + layout;
    }

    public static StringBuilder newBuilderAppend(String s, String quin) {
        return new StringBuilder().append(s).append(quin);
    }

    public static String concatStrings(String nonNaNs, String consent_at) {
        return nonNaNs + consent_at;
    }

    /** Same as appendFour. */
    public static void append(StringBuilder e, String name, String param, String name1, String param1) {
        appendFour(e, name, param, name1, param1);
    }

    /** Same as appendFour. */
    public static void appendAll(StringBuilder e, String name, String param, String name1, String param1) {
        appendFour(e, name, param, name1, param1);
    }

    /** Same as appendTwo. */
    public static String appendAndBuild(StringBuilder e, String name, String param) {
        return appendTwo(e, name, param);
    }

    /** Same as newBuilderWith. */
    public static StringBuilder newBuilder(String name, String param) {
        // Overload of the one-argument newBuilder. For example, "a" and "b" give a builder holding
        // "ab".
        return newBuilderWith(name, param);
    }
}
