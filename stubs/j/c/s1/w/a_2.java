// Stands in for Realm (io.realm.internal.sync.SubscriptionAction, shortened to j.c.s1.w.a_2):
// a = the subscription's name; d = no subscription.
package j.c.s1.w;

public class a_2 {
    public final String a;
    public static final a_2 d = new a_2(null);

    public a_2(String subscriptionName) {
        this.a = subscriptionName;
    }
}
