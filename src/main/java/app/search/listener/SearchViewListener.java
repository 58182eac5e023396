package app.search.listener;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Implementations receive the MaterialDialog instance when onShown is called.
 */
public interface SearchViewListener {

    void onShown(MaterialDialog helper);
}
