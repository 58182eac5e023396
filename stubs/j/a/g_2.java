// Stands in for the error mapper inside ReactiveCache2's Provider.read(), under the short name the app calls.
package j.a;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

/** Turns a failed read of key into an error that names the key. */
public class g_2<T> implements Function<Throwable, SingleSource<T>> {
    private final String key;

    public g_2(String key) {
        this.key = key;
    }

    @Override
    public SingleSource<T> apply(Throwable error) {
        return Single.error(new RuntimeException("Nothing cached under " + key, error));
    }
}
