// Stands in for the supplier inside ReactiveCache2's Provider.read(), under the short name the app calls.
package j.a;

import io.reactivex.Single;
import io.reactivex.SingleSource;

import java.util.NoSuchElementException;
import java.util.concurrent.Callable;

/** The provider's stored value, or an error when nothing is stored. */
public class f_2<T> implements Callable<SingleSource<T>> {
    private final j_2<T> provider;

    public f_2(j_2<T> provider) {
        this.provider = provider;
    }

    @Override
    @SuppressWarnings("unchecked")
    public SingleSource<T> call() {
        Object stored = provider.cache.cache.get(provider.b, null);
        return stored != null ? Single.just((T) stored) : Single.error(new NoSuchElementException(provider.b));
    }
}
