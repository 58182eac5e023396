// Stand-in for socialview (hendraanggrian, not on Maven Central): the suggestion list of a
// SocialAutoCompleteTextView; shows avatar, display name and @username, and keeps the items
// whose username or display name starts with the typed text.
package com.hendraanggrian.appcompat.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hendraanggrian.appcompat.socialview.Mentionable;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

public class MentionArrayAdapter<T extends Mentionable> extends ArrayAdapter<T> {

    private final int defaultAvatar;
    private final List<T> all = new ArrayList<>();
    private final Filter filter = new Filter() {
        @Override protected FilterResults performFiltering(CharSequence constraint) {
            List<T> matches = new ArrayList<>();
            String prefix = constraint == null ? "" : constraint.toString().toLowerCase(Locale.ROOT);
            for (T item : all) {
                if (item.getUsername().toLowerCase(Locale.ROOT).startsWith(prefix)
                        || (item.getDisplayname() != null
                        && item.getDisplayname().toString().toLowerCase(Locale.ROOT).startsWith(prefix))) {
                    matches.add(item);
                }
            }
            FilterResults results = new FilterResults();
            results.values = matches;
            results.count = matches.size();
            return results;
        }

        @SuppressWarnings("unchecked")
        @Override protected void publishResults(CharSequence constraint, FilterResults results) {
            MentionArrayAdapter.super.clear();
            if (results.values != null) MentionArrayAdapter.super.addAll((List<T>) results.values);
        }

        @Override public CharSequence convertResultToString(Object resultValue) {
            return ((Mentionable) resultValue).getUsername();
        }
    };

    public MentionArrayAdapter(Context context) {
        this(context, 0);
    }

    public MentionArrayAdapter(Context context, int defaultAvatar) {
        super(context, 0);
        this.defaultAvatar = defaultAvatar;
    }

    @Override public void addAll(Collection<? extends T> collection) {
        all.addAll(collection);
        super.addAll(collection);
    }

    @Override public Filter getFilter() {
        return filter;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = convertView instanceof LinearLayout ? (LinearLayout) convertView : newRow(parent.getContext());
        ImageView avatarView = (ImageView) row.getChildAt(0);
        TextView textView = (TextView) row.getChildAt(1);
        T item = getItem(position);
        textView.setText(item.getDisplayname() != null
                ? item.getDisplayname() + "  @" + item.getUsername() : "@" + item.getUsername());
        Object avatar = item.getAvatar();
        if (avatar instanceof String) {
            Picasso.get().load((String) avatar).placeholder(defaultAvatar != 0 ? defaultAvatar : android.R.color.transparent).into(avatarView);
        } else if (avatar instanceof Integer) {
            avatarView.setImageResource((Integer) avatar);
        } else if (defaultAvatar != 0) {
            avatarView.setImageResource(defaultAvatar);
        } else {
            avatarView.setImageDrawable(null);
        }
        return row;
    }

    private LinearLayout newRow(Context context) {
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics());
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(padding, padding, padding, padding);
        ImageView avatarView = new ImageView(context);
        row.addView(avatarView, new LinearLayout.LayoutParams(padding * 4, padding * 4));
        TextView textView = new TextView(context);
        textView.setPadding(padding, 0, 0, 0);
        row.addView(textView);
        return row;
    }
}
