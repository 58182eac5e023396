// Stands in for StompProtocolAndroid's StompMessage, under the short names the app calls.
package o.a.a.v;

import java.util.ArrayList;
import java.util.List;

/** One STOMP frame: a is the command, b the headers, c the body. */
public class c_2 {
    public final String a;
    public final List<b_2> b;
    public final String c;

    public c_2(String command, List<b_2> headers, String payload) {
        this.a = command;
        this.b = headers;
        this.c = payload;
    }

    /** The value of the first header with this key, or null. */
    public String a(String key) {
        for (b_2 header : b) {
            if (header.a.equals(key)) {
                return header.b;
            }
        }
        return null;
    }

    /** The frame as sent on the wire: command, headers, blank line, body, NUL. */
    public String toFrame() {
        StringBuilder frame = new StringBuilder(a).append('\n');
        for (b_2 header : b) {
            frame.append(header.a).append(':').append(header.b).append('\n');
        }
        return frame.append('\n').append(c == null ? "" : c).append('\0').toString();
    }

    /** Reads one frame (a trailing NUL and leading heart-beat newlines are skipped); null for a heart-beat. */
    public static c_2 parse(String text) {
        int start = 0;
        while (start < text.length() && (text.charAt(start) == '\n' || text.charAt(start) == '\r')) start++;
        if (start == text.length()) return null;
        int end = text.indexOf('\0', start);
        String frame = text.substring(start, end < 0 ? text.length() : end);
        int split = frame.indexOf("\n\n");
        String head = split < 0 ? frame : frame.substring(0, split);
        String body = split < 0 ? "" : frame.substring(split + 2);
        String[] lines = head.split("\r?\n");
        List<b_2> headers = new ArrayList<>();
        for (int i = 1; i < lines.length; i++) {
            int colon = lines[i].indexOf(':');
            if (colon > 0) headers.add(new b_2(lines[i].substring(0, colon), lines[i].substring(colon + 1)));
        }
        return new c_2(lines[0].trim(), headers, body);
    }

    @Override
    public String toString() {
        return "StompMessage{" + a + ", " + b + ", " + c + "}";
    }
}
