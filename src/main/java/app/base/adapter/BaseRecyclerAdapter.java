package app.base.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Owns the items list; subclasses only supply layouts and view holders.
 */
public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.c0> extends RecyclerView.g_2<VH> {
    public final List<T> items = new ArrayList<>();
    public ItemCallback<T> itemListener;

    public void addItems(Collection<T> newItems) {
        // Example: 3 items plus 2 new gives a.a(3, 2). An empty collection gives a.a(size, 0).
        int initialPosition = items.size();
        items.addAll(newItems);
        int changes = items.size() - initialPosition;
        a.a(initialPosition, changes);
    }

    public void setItems(Collection<T> newItems) {
        // Copies the elements, so later changes to the caller's collection are not seen here.
        items.clear();
        items.addAll(newItems);
        a.b();
    }

    @Override
    public int a() {
        return items.size();
    }

    @Override
    public VH a(ViewGroup parent, int viewType) {
        LayoutInflater from = LayoutInflater.from(parent.getContext());
        // Inflated without attaching, so the parent supplies layout parameters but the view is not
        // added twice.
        return createViewHolder(from.inflate(getItemLayoutId(viewType), parent, false), viewType);
    }

    public abstract VH createViewHolder(View view, int viewType);

    public abstract int getItemLayoutId(int viewType);

    @FunctionalInterface
    public interface ItemCallback<T> {
        void accept(T item);
    }
}
