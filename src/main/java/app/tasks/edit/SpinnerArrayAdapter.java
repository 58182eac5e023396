/*
 * Spinner adapter whose closed view always shows the spinner's current selection.
 */
package app.tasks.edit;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.annotation.NonNull;

public class SpinnerArrayAdapter extends ArrayAdapter<String> {
    @NonNull
    public final Spinner spinner;

    public SpinnerArrayAdapter(@NonNull Context context, String[] resource, Spinner spinner) {
        super(context, android.R.layout.simple_list_item_1, resource);
        this.spinner = spinner;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // The position argument is ignored: if position 3 is asked for while item 1 is selected,
        // item 1 is drawn. Drop-down rows still use ArrayAdapter's own getDropDownView.
        return super.getView(spinner.getSelectedItemPosition(), convertView, parent);
    }
}
