// Stands in for StompProtocolAndroid's LifecycleEvent, under the short names the app calls.
package o.a.a.v;

/** A change of the connection: a is the type (callers switch on its ordinal), b the error. */
public class a_2 {
    public enum Type { OPENED, CLOSED, ERROR }

    public final Type a;
    public final Exception b;

    public a_2(Type type, Exception exception) {
        this.a = type;
        this.b = exception;
    }
}
