/*
 * Runnable that focuses a MaterialDialog's input field and asks the input method to show the soft
 * keyboard for it. It uses the builder's context to reach the system service.
 */
package app.search.ui;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.afollestad.materialdialogs.MaterialDialog;

public final class ShowKeyboardRunnable implements Runnable {
    public final MaterialDialog.Builder builder;
    public final MaterialDialog searchView;

    public ShowKeyboardRunnable(MaterialDialog searchView, MaterialDialog.Builder builder) {
        this.searchView = searchView;
        this.builder = builder;
    }

    @Override
    public void run() {

        // getInputEditText is used without a null check, so the dialog must have been built with
        // an input field.
        searchView.getInputEditText().requestFocus();

        InputMethodManager imm = (InputMethodManager) builder.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // SHOW_IMPLICIT marks this as a request the user did not make directly, and the system
            // may decline it.
            imm.showSoftInput(searchView.getInputEditText(), InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
