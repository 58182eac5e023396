// Stand-in for flipboard bottomsheet-commons (not on Maven Central): a sheet view that lists the
// items of a menu resource (LIST: one per row, GRID: icon tiles in columns) under an optional
// title, and hands the tapped item to the click listener.
package com.flipboard.bottomsheet.commons;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;

import java.util.ArrayList;
import java.util.List;

public class MenuSheetView extends LinearLayout {

    public enum MenuType {
        LIST, GRID
    }

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(MenuItem item);
    }

    private final Menu menu;
    private final MenuType menuType;
    private final List<MenuItem> items = new ArrayList<>();
    private final AbsListView itemsView;
    private final ItemsAdapter adapter = new ItemsAdapter();

    public MenuSheetView(Context context, MenuType menuType, CharSequence title,
            OnMenuItemClickListener listener) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(0xFFFFFFFF);
        this.menu = new MenuBuilder(context);
        this.menuType = menuType;
        if (title != null) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setPadding(dp(16), dp(16), dp(16), dp(8));
            addView(titleView);
        }
        if (menuType == MenuType.GRID) {
            GridView grid = new GridView(context);
            grid.setNumColumns(GridView.AUTO_FIT);
            grid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            itemsView = grid;
        } else {
            itemsView = new ListView(context);
        }
        itemsView.setAdapter(adapter);
        itemsView.setOnItemClickListener((parent, view, position, id) -> {
            if (listener != null) listener.onMenuItemClick(items.get(position));
        });
        addView(itemsView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void inflateMenu(int menuRes) {
        new MenuInflater(getContext()).inflate(menuRes, menu);
        updateMenu();
    }

    public Menu getMenu() {
        return menu;
    }

    /** Re-reads the menu's visible items after the menu was changed. */
    public void updateMenu() {
        items.clear();
        // Each visible item becomes one row or tile; the library's list also puts separators
        // between menu groups and shows submenus, which this stub skips.
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).isVisible()) items.add(menu.getItem(i));
        }
        adapter.notifyDataSetChanged();
    }

    public void setColumnWidthDp(int columnWidthDp) {
        if (itemsView instanceof GridView) ((GridView) itemsView).setColumnWidth(dp(columnWidthDp));
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    private final class ItemsAdapter extends BaseAdapter {
        @Override public int getCount() {
            return items.size();
        }

        @Override public MenuItem getItem(int position) {
            return items.get(position);
        }

        @Override public long getItemId(int position) {
            return items.get(position).getItemId();
        }

        @Override public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            MenuItem item = items.get(position);
            view.setText(item.getTitle());
            view.setPadding(dp(16), dp(12), dp(16), dp(12));
            if (menuType == MenuType.GRID) {
                view.setGravity(Gravity.CENTER_HORIZONTAL);
                view.setCompoundDrawablesWithIntrinsicBounds(null, item.getIcon(), null, null);
            } else {
                view.setGravity(Gravity.CENTER_VERTICAL);
                view.setCompoundDrawablesWithIntrinsicBounds(item.getIcon(), null, null, null);
                view.setCompoundDrawablePadding(dp(16));
            }
            return view;
        }
    }
}
