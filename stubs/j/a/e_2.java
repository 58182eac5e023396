// Stands in for ReactiveCache2's Provider.replace() transformer, under the short name the app calls.
package j.a;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;

public class e_2<T> implements SingleTransformer<T, T> {
    private final j_2<T> provider;

    public e_2(j_2<T> provider) {
        this.provider = provider;
    }

    @Override
    public SingleSource<T> apply(Single<T> loader) {
        return provider.replace(loader);
    }
}
