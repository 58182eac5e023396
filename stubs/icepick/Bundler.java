// Stand-in for the Icepick 3 runtime (frankiesardo/icepick, not on Maven Central):
// the Bundler interface that @State(SomeBundler.class) fields are saved and restored through.
package icepick;

import android.os.Bundle;

public interface Bundler<T> {
    void put(String key, T value, Bundle bundle);

    T get(String key, Bundle bundle);
}
