/*
 * Lists the files of a directory in a RecyclerView using three row kinds: a plain row, a thumbnail
 * row, and a back row for a made-up entry with id 0 that setItems puts first whenever
 * directoryName is set. getItemViewType picks the kind, getItemLayoutId and createViewHolder turn
 * it into a layout and a holder, and onBindViewHolder fills the row and wires taps to listener
 * (open or menu) or to itemListener (selection). Rows share readOnly and useThumbnails, which are
 * set from outside, and offlineIds, which the constructor loads from preferences. readOnly is read
 * when a FileViewHolder is built, so it should be set before rows are created.
 */
package com.dalvivel.android.component.files;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.base.adapter.LoadMoreAdapter;
import app.network.ApiClient;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvivel.android.model.File;
import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import common.util.ContextUtils;

import java.util.Collection;
import java.util.Set;

import uk.nihe.mobile.R;

public class FilesAdapter extends LoadMoreAdapter<File> {

    /**
     * Row clicks; the adapter calls it as a FilesFragment.FileActionListener.
     */
    public interface AdapterListener extends FilesFragment.FileActionListener {
    }

    /**
     * Holder for the back row (view type 1); it has no click helpers of its own, and
     * onBindViewHolder attaches the click.
     */
    public static class FileBackViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.root) public ViewGroup mRoot;

        @BindView(R.id.parent_name) public TextView mParentName;

        public FileBackViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind( this, itemView );
        }

    }

    /**
     * Holder for the thumbnail row (view type 2). It is an inner class so its click helpers can
     * reach the adapter's listener, itemListener and readOnly.
     */
    public class FileThumbnailViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.root) public ViewGroup mRoot;

        @BindView(R.id.image) public ImageView mThumbnail;

        @BindView(R.id.image2) public ImageView mTypeImage;

        @BindView(R.id.name) public TextView mName;

        @BindView(R.id.date) public TextView mDate;

        @BindView(R.id.offline_indicator) public View mOfflineIndicator;

        @BindString(R.string.text_last_update) public String mStringLastUpdate;
        @BindString(R.string.text_parent_directory) public String mStringParentDirectory;
        @BindString(R.string.text_last_update_with_size) public String mStringLastUpdateWithSize;

        public FileThumbnailViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind( this, itemView );

        }

        public void onItemClick(File item, View view) {
            ((FilesFragment.FileActionListener) listener).onFileClick(item);
        }

        /**
         * A long press opens the file menu only when the adapter is not read-only; in read-only
         * mode it returns false and leaves the long press unconsumed.
         */
        public boolean onItemLongClick(File item, View view) {
            if (!readOnly) {
                ((FilesFragment.FileActionListener) listener).onFileMenuClick(item);
                return true;
            }
            return false;
        }

        /**
         * Bound in place of onItemClick whenever an itemListener exists, because onBindViewHolder
         * sets this root click handler last.
         */
        public void onSelectClick(File item, View view) {
            itemListener.onItemClick(item);
        }
    }

    /**
     * Holder for the plain row (view type 0); it is an inner class so its constructor can read
     * readOnly.
     */
    public class FileViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.root) public ViewGroup mRoot;

        @BindView(R.id.image) public ImageView mImage;

        @BindView(R.id.name) public TextView mName;

        @BindView(R.id.date) public TextView mDate;

        @BindView(R.id.file_menu) public ImageButton mFileMenuButton;

        @BindView(R.id.offline_indicator) public View mOfflineIndicator;

        @BindString(R.string.text_last_update) public String mStringLastUpdate;
        @BindString(R.string.text_parent_directory) public String mStringParentDirectory;
        @BindString(R.string.text_last_update_with_size) public String mStringLastUpdateWithSize;

        public FileViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind( this, itemView );

            // readOnly is read only once, when the holder is built, so changing it later does not
            // show or hide the button on holders that already exist.
            if (readOnly)
                mFileMenuButton.setVisibility(View.GONE);

        }
    }

    /**
     * Receives open and menu taps; when it is null, onBindViewHolder attaches neither handler.
     */
    public AdapterListener listener;
    public final Context context;
    /**
     * Its downloads go through the client from ApiClient.buildClient and it is used for server
     * thumbnails, while type icons load through the shared Picasso.get() instance.
     */
    public Picasso picasso;
    /**
     * When non-null, setItems puts a back entry labelled with this name at the top of the list.
     */
    public String directoryName;
    public boolean useThumbnails;
    public boolean readOnly;

    /**
     * Filled in the constructor by parsing the "offline_files" preference string; a row shows its
     * offline indicator when its id is in this set.
     */
    public Set<Integer> offlineIds;

    public FilesAdapter(RecyclerView recyclerView, Context context) {
        super(recyclerView);

        this.context = context;

        Picasso.Builder builder = new Picasso.Builder(context);
        builder.downloader(new OkHttp3Downloader( ApiClient.buildClient(context) ));
        picasso = builder.build();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        offlineIds = ContextUtils.toIntegerSet(prefs.getString("offline_files", ""));
    }

    @Override
    public int getItemViewType(int position) {
        // Only base view type 0 is refined, and any other value passes through unchanged. Example:
        // with useThumbnails true, the back entry (id 0) becomes 1 and a file with id 42 becomes
        // 2; with useThumbnails false that file stays 0.
        int viewType = super.getItemViewType(position);

        if (viewType == 0) {
            // the entry with id 0 is the "back" item
            File item = items.get(position);
            if (item.getId() == 0) {
                viewType = 1;
            }
            else if (useThumbnails) {
                viewType = 2;
            }
        }

        return viewType;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        switch (viewType) {
            case 0:
                return R.layout.list_item_file;
            case 1:
                return R.layout.list_item_file_back;
            case 2:
                return R.layout.list_item_file_thumb;
        }

        // Unknown view types fall back to the back-row layout, which matches createViewHolder's
        // fallback to FileBackViewHolder, so the holder always fits the inflated layout.
        return R.layout.list_item_file_back;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View v, int viewType) {
        switch (viewType) {
            case 0:
                return new FileViewHolder(v);
            case 1:
                return new FileBackViewHolder(v);
            case 2:
                return new FileThumbnailViewHolder(v);
        }

        return new FileBackViewHolder(v);
    }

    /**
     * Replaces the first entry whose id matches and refreshes only that row; if no id matches,
     * nothing changes. Because the back entry has id 0, an incoming file with id 0 would replace
     * it.
     */
    public void updateFile(File mItem) {
        // look for file in list
        for (int i = 0; i < items.size(); i++) {
            File file = items.get(i);

            if (file.getId() == mItem.getId()) {
                items.set(i, mItem);
                notifyItemChanged(i);
                break;
            }
        }
    }

    @Override
    public void setItems(Collection<File> newItems) {
        // The list is rebuilt from scratch on each call, so the back entry is recreated with the
        // current directoryName and never added twice.
        items.clear();

        if (directoryName != null) {
            // The back entry is a File with id 0 and content type "@folder"; getItemViewType
            // relies on id 0 to give it the back layout.
            items.add( new File.Builder()
                    .id(0)
                    .friendlyName(this.directoryName)
                    .contentType("@folder")
                    .build() );
        }

        items.addAll(newItems);

        // A full refresh is used because both the count and every position may have changed.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        switch (holder.getItemViewType()) {

            case 0:
                FileViewHolder viewHolder = (FileViewHolder) holder;
                File item = items.get(position);

                viewHolder.mName.setText(item.getFriendlyName());

                // A null content type hides the icon with INVISIBLE rather than GONE, so the
                // icon's space stays in the layout.
                if (item.getContentType() != null) {
                    viewHolder.mImage.setVisibility(View.VISIBLE);
                    Picasso.get().load( ContextUtils.getResourceIdFromExtension(item.getContentType()) ).into(viewHolder.mImage, null);
                }
                else {
                    viewHolder.mImage.setVisibility(View.INVISIBLE);
                }

                // Date line by case: an id of 0 or less gets the parent-directory text; "@folder"
                // and content types starting with "glink" get mStringLastUpdate with a relative
                // time; other files get size plus time, or size alone when lastModified is 0 or
                // less. Example: a file changed an hour ago gets mStringLastUpdateWithSize filled
                // first with the formatSize result and then with the relative span.
                if (item.getId() <= 0) {
                    viewHolder.mDate.setText(viewHolder.mStringParentDirectory);
                }
                else if ("@folder".equals(item.getContentType()) || (item.getContentType() != null && item.getContentType().startsWith("glink")))
                    viewHolder.mDate.setText(String.format(viewHolder.mStringLastUpdate, DateUtils.getRelativeTimeSpanString(item.getLastModified())));
                else {
                    if (item.getLastModified() > 0)
                        viewHolder.mDate.setText(
                                String.format(viewHolder.mStringLastUpdateWithSize, ContextUtils.formatFileSize(item.getSize()), DateUtils.getRelativeTimeSpanString(item.getLastModified()))
                        );
                    else
                        viewHolder.mDate.setText( ContextUtils.formatFileSize(item.getSize()) );
                }

                viewHolder.mOfflineIndicator.setVisibility( offlineIds.contains( item.getId() ) ? View.VISIBLE : View.GONE );

                // Handlers are set on every bind because holders are recycled and each lambda
                // captures the item at this position.
                if (listener != null) {
                    viewHolder.mRoot.setOnClickListener(view -> ((FilesFragment.FileActionListener) listener).onFileClick(item));
                    viewHolder.mFileMenuButton.setOnClickListener(view -> ((FilesFragment.FileActionListener) listener).onFileMenuClick(item));
                }

                // This runs after the listener block, so when both listeners exist a tap on the
                // row selects through itemListener instead of opening the file, while the menu
                // button still goes to listener.
                if (itemListener != null) {
                    ((FileViewHolder) holder).mRoot.setOnClickListener(view -> itemListener.onItemClick(item));
                }

                break;
            case 1:
                FileBackViewHolder viewHolder2 = (FileBackViewHolder) holder;
                File item2 = items.get(position);

                viewHolder2.mParentName.setText(item2.getFriendlyName());

                // Only listener is wired here, so the back row never reports a selection to
                // itemListener.
                if (listener != null) {
                    viewHolder2.mRoot.setOnClickListener(view -> ((FilesFragment.FileActionListener) listener).onFileClick(item2));
                }

                break;
            case 2:
                FileThumbnailViewHolder viewHolder3 = (FileThumbnailViewHolder) holder;
                File item3 = items.get(position);

                viewHolder3.mName.setText(item3.getFriendlyName());

                if (item3.getContentType() != null) {
                    viewHolder3.mTypeImage.setVisibility(View.VISIBLE);
                    Picasso.get().load( ContextUtils.getResourceIdFromExtension(item3.getContentType()) ).into(viewHolder3.mTypeImage, null);
                }
                else {
                    viewHolder3.mTypeImage.setVisibility(View.INVISIBLE);
                }

                // Same date rules as the plain row, except that folders and "glink" types hide the
                // thumbnail and only files with lastModified above 0 fetch one from the server.
                if (item3.getId() <= 0)
                {
                    viewHolder3.mDate.setText( viewHolder3.mStringParentDirectory );
                }
                else if ("@folder".equals(item3.getContentType()) || (item3.getContentType() != null && item3.getContentType().startsWith("glink")))
                {
                    viewHolder3.mDate.setText(String.format(viewHolder3.mStringLastUpdate, DateUtils.getRelativeTimeSpanString(item3.getLastModified())));
                    viewHolder3.mThumbnail.setVisibility(View.GONE);
                }
                else {
                    // Made visible again because a recycled holder may last have shown a folder,
                    // whose thumbnail was hidden.
                    viewHolder3.mThumbnail.setVisibility(View.VISIBLE);

                    if (item3.getLastModified() > 0) {
                        viewHolder3.mDate.setText(
                                String.format(viewHolder3.mStringLastUpdateWithSize, ContextUtils.formatFileSize(item3.getSize()), DateUtils.getRelativeTimeSpanString(item3.getLastModified()))
                        );

                        viewHolder3.mThumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);

                        // The URL joins the account, group and file ids under the base path
                        // resolved by Hosts.url. It loads through the adapter's picasso, so the
                        // request uses ApiClient's client, and no_thumb shows until the image
                        // arrives.
                        String thumbUrl = app.network.Hosts.url("https://api.workspace.example/v2/accounts/") + item3.getAccountId() + "/groups/" + item3.getGroupId() + "/files/" + item3.getId() + "/thumbnail";
                        RequestCreator reqCreator = picasso.load(thumbUrl);
                        reqCreator.placeholder(R.drawable.no_thumb);
                        reqCreator.into(viewHolder3.mThumbnail, null);
                    }
                    else {
                        viewHolder3.mDate.setText( ContextUtils.formatFileSize(item3.getSize()) );
                        // A recycled holder may still have a load in flight for an earlier item;
                        // cancelling it stops that image from later overwriting the placeholder.
                        picasso.cancelRequest(viewHolder3.mThumbnail);
                        viewHolder3.mThumbnail.setImageResource(R.drawable.no_thumb);
                    }

                }

                viewHolder3.mOfflineIndicator.setVisibility( offlineIds.contains( item3.getId() ) ? View.VISIBLE : View.GONE );

                // The thumbnail row has no menu button, so the file menu is reached by a long
                // press through onItemLongClick.
                if (listener != null) {
                    viewHolder3.mRoot.setOnClickListener(view -> viewHolder3.onItemClick(item3, view));
                    viewHolder3.mRoot.setOnLongClickListener(view -> viewHolder3.onItemLongClick(item3, view));
                }

                // Replaces the root click handler set just above, so when itemListener is present
                // a tap selects the file, while the long-press menu stays in place.
                if (itemListener != null)
                    ((FileThumbnailViewHolder) holder).mRoot.setOnClickListener(view -> viewHolder3.onSelectClick(item3, view));

                break;
        }

    }

}
