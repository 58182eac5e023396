// Stands in for Realm (io.realm.internal.IOException, shortened to j.c.s1.f_2).
package j.c.s1;

public class f_2 extends RuntimeException {
    public f_2(String message) {
        super(message);
    }
}
