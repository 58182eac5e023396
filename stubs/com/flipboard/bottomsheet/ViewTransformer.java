// Stand-in for flipboard bottomsheet-core (not on Maven Central): transforms the content view
// while a sheet is shown over it.
package com.flipboard.bottomsheet;

import android.view.View;

public interface ViewTransformer {
    void transformView(float translation, float maxTranslation, float peekedTranslation,
            BottomSheetLayout parent, View view);
}
