// Stands in for ReactiveCache2's Provider.readWithLoader() transformer, under the short name the app calls.
package j.a;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;

public class h_2<T> implements SingleTransformer<T, T> {
    private final j_2<T> provider;

    public h_2(j_2<T> provider) {
        this.provider = provider;
    }

    @Override
    public SingleSource<T> apply(Single<T> loader) {
        return provider.readWithLoader(loader);
    }
}
