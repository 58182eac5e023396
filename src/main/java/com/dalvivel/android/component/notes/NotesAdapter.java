/*
 * Fills a paging list with notes, one row layout per note, showing its title, its creation time
 * relative to now, and an offline marker. The offline ids are read once from shared preferences
 * when the adapter is built. The fragment adds to that same set when it saves a note, so rows
 * bound afterwards show the new state. A row click goes to the item listener, and a click on the
 * row's actions button goes to the menu listener.
 */
package com.dalvivel.android.component.notes;

import android.preference.PreferenceManager;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import b.w.u;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvivel.android.model.Note;

import app.base.adapter.LoadMoreAdapter;
import app.list.MenuListener;

import java.util.Set;

import uk.nihe.mobile.R;

public class NotesAdapter extends LoadMoreAdapter<Note> {

    /**
     * A row shows its offline indicator only when its note id is in this set.
     */
    public Set<Integer> offlineNoteIds;

    public MenuListener<Note> menuListener;

    public NotesAdapter(RecyclerView mRecyclerView) {
        super(mRecyclerView);

        // Built from the string stored under "offline_notes", which the fragment rewrites after
        // each offline save; it falls back to an empty string before anything was saved.
        offlineNoteIds = u.f(
                PreferenceManager.getDefaultSharedPreferences(recyclerView.getContext())
                        .getString("offline_notes", ""));
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.list_item_note;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        return new NoteViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Holders of any other type are left as the base adapter made them.
        if (holder instanceof NoteViewHolder) {
            final Note note = items.get(position);
            NoteViewHolder noteViewHolder = (NoteViewHolder) holder;

            noteViewHolder.mTitle.setText(note.getFriendlyName());
            noteViewHolder.mDate.setText(
                    DateUtils.getRelativeTimeSpanString(note.getDateCreated()));

            // The row listener is attached only if an item listener exists when the row is bound;
            // one assigned later reaches a row only when it is bound again.
            if (itemListener != null)
                noteViewHolder.mRoot.setOnClickListener(view -> itemListener.onItemClick(note));

            noteViewHolder.mOfflineIndicator.setVisibility(
                    offlineNoteIds.contains(note.getId()) ? View.VISIBLE : View.GONE);

            // Unlike the row click, the menu listener is checked at click time, so one assigned
            // after binding still receives clicks.
            noteViewHolder.mActionsMenu.setOnClickListener(view -> {
               if (menuListener != null)
                   menuListener.onClick(note);
            });
        }
    }

    public static class NoteViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.root)
        public ViewGroup mRoot;

        @BindView(butterknife.R.id.title)
        public TextView mTitle;

        @BindView(R.id.date)
        public TextView mDate;

        @BindView(R.id.offline_indicator)
        public View mOfflineIndicator;

        @BindView(R.id.actions_menu)
        public View mActionsMenu;

        public NoteViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }
}
