// Stands in for StompProtocolAndroid's StompHeader, under the short names the app calls.
package o.a.a.v;

/** One STOMP frame header: a is the key, b the value. */
public class b_2 {
    public final String a;
    public final String b;

    public b_2(String key, String value) {
        this.a = key;
        this.b = value;
    }

    @Override
    public String toString() {
        return a + ":" + b;
    }
}
