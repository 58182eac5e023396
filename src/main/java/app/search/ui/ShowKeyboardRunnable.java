package app.search.ui;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import f.a.a.h_2;

/**
 * Kept as a Runnable so callers can post it to run later instead of inline.
 */
public final class ShowKeyboardRunnable implements Runnable {
    public final h_2.a_2 builder;
    public final h_2 searchView;

    public ShowKeyboardRunnable(h_2 searchView, h_2.a_2 builder) {
        this.searchView = searchView;
        this.builder = builder;
    }

    @Override
    public void run() {

        // Focus comes first because showSoftInput only acts on the view that currently has input
        // focus.
        searchView.l.requestFocus();

        InputMethodManager imm = (InputMethodManager) builder.a.getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService may return null, and then no keyboard is shown.
        if (imm != null) {
            imm.showSoftInput(searchView.l, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
