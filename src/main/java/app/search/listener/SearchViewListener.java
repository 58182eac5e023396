package app.search.listener;

import f.a.a.h_2;

/**
 * Implementations receive the h_2 instance when onShown is called.
 */
public interface SearchViewListener {

    void onShown(h_2 helper);
}
