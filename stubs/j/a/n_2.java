// Stands in for ReactiveCache2's ProviderGroup.replace(groupKey) transformer, under the short name the app calls.
package j.a;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;

public class n_2<T> implements SingleTransformer<T, T> {
    private final p group;
    private final Object groupKey;

    public n_2(p group, Object groupKey) {
        this.group = group;
        this.groupKey = groupKey;
    }

    @Override
    public SingleSource<T> apply(Single<T> loader) {
        return group.replace(groupKey, loader);
    }
}
