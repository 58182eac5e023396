/*
 * Generic RecyclerView adapter that holds its rows in the items list and tells the view which rows
 * changed when items are appended or replaced. onCreateViewHolder inflates the layout that
 * getItemLayoutId picks for the view type, then hands the view to createViewHolder for the
 * subclass to wrap. itemListener is a click callback that subclasses can call with a row's item.
 */
package app.base.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    public final List<T> items = new ArrayList<>();
    public ItemCallback<T> itemListener;

    public void addItems(Collection<T> newItems) {
        // Example: 3 items plus 2 new gives notifyItemRangeInserted(3, 2). An empty collection gives notifyItemRangeInserted(size, 0).
        int initialPosition = items.size();
        items.addAll(newItems);
        int changes = items.size() - initialPosition;
        notifyItemRangeInserted(initialPosition, changes);
    }

    public void setItems(Collection<T> newItems) {
        // The list is cleared before it is refilled, so passing the items list itself would empty
        // it before addAll reads from it. notifyDataSetChanged redraws every row because positions
        // are not tracked.
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater from = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView attaches the row itself, while parent still
        // supplies the layout params.
        return createViewHolder(from.inflate(getItemLayoutId(viewType), parent, false), viewType);
    }

    public abstract VH createViewHolder(View view, int viewType);

    public abstract int getItemLayoutId(int viewType);

    @FunctionalInterface
    public interface ItemCallback<T> {
        void onItemClick(T item);
    }
}
