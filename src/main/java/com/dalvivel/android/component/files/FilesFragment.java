/*
 * Shows a paged, searchable and sortable list of a group's files and folders, and acts as the view
 * of a FilesPresenter that does the loading and file operations. Folder navigation lives in
 * mCurrentPath, whose last entry is the folder passed to each loadFiles call. reloadFiles restarts
 * at page 1, the adapter's load-more hook asks for mPage + 1, and showItems advances mPage only
 * when a non-empty page arrives. Bottom-sheet menus and dialogs turn taps into presenter calls for
 * create, upload, share, rename, delete and download, and picker and camera results come back
 * through onActivityResult to start uploads. Path, ordering, search and paging state are kept
 * across recreation through Icepick @State fields.
 */
package com.dalvivel.android.component.files;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import b.w.u;

import butterknife.BindView;

import com.dalvivel.android.DalvivelApplication;
import com.dalvivel.android.component.comments.CommentsActivity;
import com.dalvivel.android.component.files.details.FileDetailsActivity;
import com.dalvivel.android.data.api.DalvivelApiService;
import com.dalvivel.android.model.File;
import com.dalvivel.android.model.Group;
import com.dalvivel.android.preview.GalleryViewerActivity;
import com.flipboard.bottomsheet.BottomSheetLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import app.mvp.presenter.BasePresenter;
import app.base.fragment.ObservingLceFragment;
import app.bundle.ParcelBundler;
import app.bundle.args.GroupBundler;
import app.files.upload.FilesPresenter;
import app.files.upload.FilesView;
import app.notify.AnalyticsLogger;
import app.notify.LinkOpener;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import icepick.State;

import io.realm.RealmQuery;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import okhttp3.ResponseBody;

import uk.nihe.mobile.R;

/**
 * Fragment to display files
 */
@FragmentWithArgs
public class FilesFragment extends ObservingLceFragment<List<File>, FilesView, FilesPresenter> implements FilesView {

	public static final String TAG = FilesFragment.class.getName();

	/**
	 * A tap on a row and a tap on its menu (or a long press on a thumbnail)
	 */
	public interface FileActionListener {
		void onFileClick(File file);

		void onFileMenuClick(File file);
	}

	/**
	 * Opened folders, the last one is the current folder
	 */
	@State(ParcelBundler.class) public LinkedList<File> mCurrentPath = new LinkedList<>();
	/**
	 * Files ordering
	 */
	@State
	public int mOrderBy = 2;
	/**
	 * Either "ASC" or "DESC", the only two values the sort dialog writes; it works with mOrderBy,
	 * whose values 1, 2 and 3 the dialog maps to name, last modified and size.
	 */
	@State
	public String mOrderDirection = "DESC";
	/**
	 * Page to be loaded
	 */
	@State
	public int mPage;
	/**
	 * Whether we should lock pagination
	 */
	@State
	public boolean mPaginationLocked;
	/**
	 * Whether we have already refreshed the cache
	 */
	@State
	public boolean mCacheRefreshed;

	/**
	 * When set, the first folder in mCurrentPath counts as the root, so setData shows no directory
	 * name until the path holds at least two folders; it is an optional fragment argument and is
	 * also kept in saved state.
	 */
	@Arg(required = false)
	@State
	public boolean mRootOffset;

	/**
	 * Whether user actions are disabled
	 */
	@Arg(required = false)
	@State
	public boolean mDisableActions;

	/**
	 * Whether to use thumbnail grid view instead of list view
	 */
	@State
	public boolean mThumbnailView;

	/**
	 * A search criteria to filter results
	 */
	@State
	public String mNameSearchCondition;

	/**
	 * Add file action button
	 */
	@BindView(R.id.add_file)
	public FloatingActionButton mAddFileFab;

	/**
	 * updateLayoutManager swaps this view's layout manager and divider decoration whenever the
	 * list and grid modes change.
	 */
	@BindView(R.id.recyclerView)
	public RecyclerView mRecyclerView;

	/**
	 * Group whose files are shown
	 */
	@Arg(bundler = GroupBundler.class)
	@State(ParcelBundler.class)
	public Group mGroup;

	/**
	 * Adapter for files list
	 */
	public FilesAdapter adapter;

	/**
	 * Search action view
	 */
	public SearchView searchView;

	/**
	 * Item divider decorator
	 */
	public HorizontalDividerItemDecoration itemDecoration;

	/**
	 * Upload progress dialog
	 */
	public MaterialDialog uploadDialog;

	/**
	 * Number of files uploaded so far
	 */
	public int pageIndex;

	/**
	 * Number of files to upload
	 */
	public int lastPage;

	/**
	 * Progress indicator of file loading
	 */
	public ProgressDialog progressDialog;

	/**
	 * Output uri of a photo or a video taken by a camera
	 */
	public Uri photoUri;

	@Override
	public int getContentLayoutId() {
		return R.layout.fragment_files;
	}

	/**
	 * Applies mThumbnailView to the adapter and the RecyclerView. It reads adapter and
	 * itemDecoration, so it must not run before onViewCreated has built them.
	 */
	public final void updateLayoutManager() {
		if (mThumbnailView) {
			adapter.useThumbnails = true;

			// Each row contains 2 items
			final GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
			// ... the up directory item and a folder followed by a file span the whole row
			layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
				// Example: for items [folder, file, file], position 0 is a folder at an even
				// position followed by a file, so it spans 2 and the first file starts a new row;
				// the files then span 1 each. Positions at or past items.size() take the full row
				// of 2.
				@Override public int getSpanSize(int position) {
					if (position < 0) {
						return 0;
					}

					List<File> items = adapter.items;
					if (position >= items.size()) {
						return 2;
					}

					// Span row items
					if (position == 0 && items.get(position).getId() == 0) {
						// An item with id 0 at position 0 is the up-directory entry, which the
						// click handler also recognises by its id of 0.
						return 2;
					} else if ("@folder".equals(items.get(position).getContentType()) && position % 2 == 0) {
						// Only a folder at an even position whose next item is not a folder is
						// widened; a folder followed by another folder keeps span 1 so the two can
						// share a row.
						if (position + 1 < items.size() && !"@folder".equals(items.get(position + 1).getContentType())) {
							return 2;
						}
					}

					return 1;
				}
			});

			// Grid mode draws no dividers, so the decoration is only removed here.
			mRecyclerView.removeItemDecoration(itemDecoration);
			mRecyclerView.setLayoutManager(layoutManager);
		} else {
			adapter.useThumbnails = false;
			mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
			// Removing the decoration before adding it keeps two copies from stacking when list
			// mode is applied again.
			mRecyclerView.removeItemDecoration(itemDecoration);
			mRecyclerView.addItemDecoration(itemDecoration);
		}

		// Rebinds every row so each one picks up the new useThumbnails value.
		adapter.notifyDataSetChanged();
	}

	/**
	 * Dismisses and drops the upload dialog, so the next showPageProgress builds a new one.
	 */
	@Override public void hideLoading() {
		if (this.uploadDialog != null) {
			this.uploadDialog.dismiss();
			this.uploadDialog = null;
		}
	}

	/**
	 * Appends a further page. Example: after reloadFiles sets mPage to 1, load-more requests page
	 * 2; if that page has items, mPage becomes 2 and the next request is for page 3. An empty page
	 * leaves mPage as it is.
	 */
	@Override public void showItems(List<File> data) {
		if (data.isEmpty()) {
			return;
		}

		// Increase page counter
		this.mPage++;

		adapter.addItems(data);
	}

	/**
	 * Replaces the whole list, for example with page 1 after reloadFiles, and then updates the
	 * header, the empty view and the add button.
	 */
	@Override public void setData(List<File> data) {
		// Show the current directory name, with a root offset the first folder counts as root
		if (mRootOffset) {
			// Example: the path [A, B] shows B's name in either mode, while the path [A] shows A's
			// name without a root offset and null with one.
			adapter.directoryName = (mCurrentPath.size() > 1) ? mCurrentPath.getLast().getFriendlyName() : null;
		} else {
			adapter.directoryName = (!mCurrentPath.isEmpty()) ? mCurrentPath.getLast().getFriendlyName() : null;
		}

		adapter.setItems(data);
		animateEmptyView(data.isEmpty());

		// Adding files is not available when user actions are disabled
		if (!mDisableActions) {
			if (mAddFileFab.getVisibility() != View.VISIBLE) {
				mAddFileFab.show();
			}
		} else {
			mAddFileFab.hide();
		}

		// The first list shown is followed by one forced reload with refresh true. The flag is set
		// before reloadFiles so that a setData triggered by that reload does not start another,
		// and because the flag is saved with the state the forced reload does not repeat after
		// recreation.
		if (!mCacheRefreshed) {
			showContent();

			mCacheRefreshed = true;
			reloadFiles(true);
		}
	}

	/**
	 * Closes the dialog that clearList opened, if there is one, and drops it so a later call does
	 * nothing.
	 */
	@Override public void hideProgress() {
		if (progressDialog != null) {
			progressDialog.cancel();
			progressDialog = null;
		}
	}

	@Override public List<File> getData() {
		return adapter.items;
	}

	/**
	 * Progress is on a 0 to 100 scale; the maximum of 100 takes effect only if this call is the
	 * one that creates the dialog.
	 */
	@Override public void setUploadProgress(int progress) {
		showPageProgress(progress, 100, false);
	}

	@Override public void showFileUpdated(File data) {
		AnalyticsLogger.logFileEvent(getContext(), data, "rename");

		// Update affected item
		adapter.updateFile(data);
	}

	@Override public void setLoading(boolean loading) {
		adapter.setLoading(loading);
	}

	/**
	 * Open file folder
	 *
	 * @param directory Directory file
	 */
	public void openFolder(File directory) {
		// Pushes the folder onto the path. The list reloads only when searchView exists, which is
		// after onCreateOptionsMenu has run.
		this.mCurrentPath.add(directory);

		// Refresh list
		if (searchView != null) {
			// An expanded search view is collapsed before the new folder loads.
			if (!searchView.isIconified()) {
				searchView.setIconified(true);
				searchView.setIconified(true);
			}
			reloadFiles(false);
		}
	}

	/**
	 * Restarts at page 1 of the current folder, or of the group root when the path is empty, using
	 * the current order and search filter. The refresh flag is passed through unchanged: it is
	 * true for pull-to-refresh and for the one-time refresh in setData.
	 */
	@Override public void reloadFiles(boolean refresh) {
		this.mPage = 1;

		this.presenter.loadFiles(
				refresh,
				this.mGroup,
				mCurrentPath.isEmpty() ? null : mCurrentPath.getLast(),
				new FilesPresenter.FileListParams(this.mOrderBy, this.mOrderDirection, this.mNameSearchCondition),
				this.mPage
		);
	}

	/**
	 * A failed page is reported through showError; the next scroll asks for it again.
	 */
	@Override public void setLoadMoreError(boolean error) {
	}

	/**
	 * The pull-to-refresh flag becomes the refresh flag that reloadFiles passes to the presenter.
	 */
	@Override public void loadData(boolean pullToRefresh) {
		reloadFiles(pullToRefresh);
	}

	/**
	 * Shows a blocking, indeterminate loading dialog that hideProgress cancels later.
	 */
	@Override public void clearList() {
		this.progressDialog = ProgressDialog.show(
				getContext(),
				"", getString(R.string.message_loading), true
		);
	}

	/**
	 * Builds the API service from the application's Retrofit instance and gives the presenter the
	 * application image cache through its subscription field.
	 */
	@Override public FilesPresenter createPresenter() {
		DalvivelApiService apiService = DalvivelApplication.getRetrofit(getContext()).create(DalvivelApiService.class);
		FilesPresenter filesPresenter = new FilesPresenter(apiService);
		filesPresenter.subscription = DalvivelApplication.getImageCache(getContext());
		return filesPresenter;
	}

	@Override public void onDestroyView() {
		super.onDestroyView();
		// The adapter's own Picasso is built with each view, so it is shut down with it.
		adapter.picasso.shutdown();

		// Detach search view listeners
		if (searchView != null) {
			// The listeners are cleared so the menu's search view stops calling into this fragment
			// once its view is gone.
			searchView.setOnQueryTextListener(null);
			searchView.setOnCloseListener(null);
		}
		searchView = null;
	}

	/**
	 * Picks the empty-state text and image before the base class shows or hides the view: a
	 * non-empty search condition gets the no-results variant, and anything else, including an
	 * empty string, gets the empty-folder variant.
	 */
	@Override public void animateEmptyView(boolean shouldShow) {
		if (shouldShow) {
			if (mNameSearchCondition != null && !mNameSearchCondition.isEmpty()) {
				emptyText.setText(R.string.message_search_results_empty);
				emptyImage.setImageResource(R.drawable.ic_no_search_results);
			} else {
				emptyText.setText(R.string.message_files_empty);
				emptyImage.setImageResource(R.drawable.ic_empty_folder);
			}
		}

		super.animateEmptyView(shouldShow);
	}

	/**
	 * Advances the counter that setItemCount reset. Example: after setItemCount(3), three calls
	 * show 1, 2 and 3 of 3. If this call creates the dialog, that dialog is indeterminate with
	 * lastPage as its maximum.
	 */
	@Override public void showFileUploaded() {
		this.showPageProgress(++this.pageIndex, this.lastPage, true);
	}

	/**
	 * Hides the error and loading views and shows the content directly; setData uses it before its
	 * first forced refresh.
	 */
	@Override public void showContent() {
		errorView.setVisibility(View.GONE);
		errorLayout.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);
		contentView.setVisibility(View.VISIBLE);
	}

	@Override public void showFileCreated(File file) {

		// A created folder is opened right away
		if ("@folder".equals(file.getContentType())) {
			AnalyticsLogger.logFileEvent(getContext(), file, "create");

			openFolder(file);
		} else {
			AnalyticsLogger.logFileEvent(getContext(), file, "upload");
		}
	}

	@Override public void showFileDeleted(File file) {
		AnalyticsLogger.logFileEvent(getContext(), file, "remove");
	}

	@Override public void showFileUploaded(File file) {
		AnalyticsLogger.logFileEvent(getContext(), file, "upload");
	}

	/**
	 * Handle create menu item click event
	 *
	 * @param item Menu item
	 * @return Handle click event
	 */
	public boolean onCreateMenuItemSelected(BottomSheetLayout bottomSheet, MenuItem item) {

		// Close bottom menu after item is selected
		if (bottomSheet.isSheetShowing()) {
			bottomSheet.dismissSheet();
		}

		// Each case starts an outside activity or a dialog. Results come back through
		// onActivityResult, with request code 1 for picked documents and 2 for camera captures.
		switch (item.getItemId()) {
			case R.id.take_photo:
				// The timestamp gives each capture a name that is distinct to the second, and
				// Locale.ROOT keeps its digits the same whatever the device locale.
				String fileName = new StringBuilder("Picture ")
						.append(new SimpleDateFormat("yyyy-MM-dd HH-mm-ss", Locale.ROOT).format(new Date()))
						.append(".jpg")
						.toString();

				Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				String authority = getContext().getApplicationContext().getPackageName() + ".file.provider";
				// photoUri is kept in a field because the camera app writes the capture there and
				// case 2 of onActivityResult uploads it from that Uri; the authority must match
				// the FileProvider declared for this package.
				photoUri = androidx.core.content.FileProvider.getUriForFile(
						getContext(), authority,
						new java.io.File(getContext().getExternalFilesDir(Environment.DIRECTORY_DCIM), fileName)
				);

				takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);

				// Ensure that there's a camera activity to handle the intent
				if (takePictureIntent.resolveActivity(getContext().getPackageManager()) != null) {
					startActivityForResult(takePictureIntent, 2);
				} else {
					Toast.makeText(getContext(), R.string.error_message_camera_missing, Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.take_video:
				fileName = new StringBuilder("Video ")
						.append(new SimpleDateFormat("yyyy-MM-dd HH-mm-ss", Locale.ROOT).format(new Date()))
						.append(".mp4")
						.toString();

				takePictureIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);

				authority = getContext().getApplicationContext().getPackageName() + ".file.provider";
				photoUri = androidx.core.content.FileProvider.getUriForFile(
						getContext(), authority,
						new java.io.File(getContext().getExternalFilesDir(Environment.DIRECTORY_DCIM), fileName)
				);

				takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
				// On the MediaStore scale, a quality of 1 asks the camera app for high-quality
				// video.
				takePictureIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);

				// Ensure that there's a camera activity to handle the intent
				if (takePictureIntent.resolveActivity(getContext().getPackageManager()) != null) {
					startActivityForResult(takePictureIntent, 2);
				} else {
					Toast.makeText(getContext(), R.string.error_message_camera_missing, Toast.LENGTH_SHORT).show();
				}
				break;

			case R.id.create_directory:
				MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(getContext());
				dialogBuilder.title(R.string.title_directory_create);
				dialogBuilder.positiveText(R.string.action_create);
				dialogBuilder.negativeText(android.R.string.cancel);
				dialogBuilder.iconRes(R.drawable.ic_activity_folder_add);
				dialogBuilder.limitIconToDefaultSize();
				// The new folder goes under the current folder, or under the group root when the
				// path is empty.
				dialogBuilder.input(R.string.title_directory_name, 0, false, (dialog, sequence) -> {
					this.presenter.createDirectory(this.mGroup, sequence.toString(), mCurrentPath.isEmpty() ? null : mCurrentPath.getLast());
				});
				dialogBuilder.show();

				break;
			case R.id.upload_file:
				// With multiple selection enabled, the picker may return either a ClipData list or
				// a single data Uri, and onActivityResult handles both cases.
				Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
				intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
				intent.addCategory(Intent.CATEGORY_OPENABLE);
				intent.setType("*/*");

				Intent chooserIntent = Intent.createChooser(intent, getString(R.string.title_file_upload));
				if (chooserIntent.resolveActivity(getContext().getPackageManager()) != null) {
					startActivityForResult(chooserIntent, 1);
				} else {
					Toast.makeText(getContext(), R.string.error_message_file_manager_missing, Toast.LENGTH_SHORT).show();
				}
				break;
		}

		// The click is reported as handled even for item ids that no case matches.
		return true;
	}

	/**
	 * Starts a new upload batch: lastPage holds the number of files to upload and pageIndex counts
	 * the ones finished.
	 */
	@Override public void setItemCount(int itemCount) {
		this.lastPage = itemCount;
		this.pageIndex = 0;
	}

	public boolean onFileMenuItemSelected(BottomSheetLayout bottomSheet, File file, MenuItem item) {

		// Close bottom menu after item is selected
		if (bottomSheet.isSheetShowing()) {
			bottomSheet.dismissSheet();
		}

		switch (item.getItemId()) {
			case R.id.action_share:
				// Show file share dialog
				LayoutInflater inflater = getActivity().getLayoutInflater();
				@SuppressLint("InflateParams") final View dialogView = inflater.inflate(R.layout.dialog_share_file, null);

				final EditText passwordView = (EditText) dialogView.findViewById(R.id.password);
				final CheckBox passwordCheckbox = (CheckBox) dialogView.findViewById(R.id.password_enabled);
				// The password field starts hidden and disabled and then follows the checkbox; a
				// password is sent only while the box is checked, and null is sent otherwise.
				passwordCheckbox.setChecked(false);
				passwordView.setEnabled(false);
				passwordView.setVisibility(View.GONE);
				passwordCheckbox.setOnCheckedChangeListener((buttonView, isChecked) -> {
					passwordView.setEnabled(isChecked);
					passwordView.setVisibility((isChecked) ? View.VISIBLE : View.GONE);
				});

				// Uploads can only be allowed into a shared folder
				if (!"@folder".equals(file.getContentType())) {
					dialogView.findViewById(R.id.allow_uploads).setVisibility(View.GONE);
				}

				MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(getContext());
				dialogBuilder.title(R.string.title_file_share);
				dialogBuilder.customView(dialogView, true);
				dialogBuilder.positiveText(android.R.string.ok);
				dialogBuilder.negativeText(android.R.string.cancel);

				dialogBuilder.onPositive((dialog, which) -> {
					final String email = ((EditText) dialogView.findViewById(R.id.email)).getText().toString();
					final String additionalMessage = ((EditText) dialogView.findViewById(R.id.additional_message)).getText().toString();
					final boolean allowUploads = ((CheckBox) dialogView.findViewById(R.id.allow_uploads)).isChecked();
					final String password = (passwordCheckbox.isChecked()) ? passwordView.getText().toString() : null;
					this.presenter.createShareToken(this.mGroup, file, email, additionalMessage, allowUploads, password);
				});

				dialogBuilder.build().show();

				break;

			case R.id.action_comments:
				CommentsActivity.startForFile(getContext(), this.mGroup.getId(), file.getId());
				break;

			case R.id.action_download:
				// The presenter and group are captured now, and the download starts only inside
				// the permission callback, which receives the grant result.
				final FilesPresenter filesPresenter = this.presenter;
				final Group group = this.mGroup;
				final String userAgent = u.c(getContext());
				filesPresenter.getView().bindFilter(granted -> {
					filesPresenter.downloadFile(group, file, userAgent, granted);
				});
				break;

			case R.id.action_rename:
				dialogBuilder = new MaterialDialog.Builder(getContext());
				dialogBuilder.title(R.string.title_file_rename);
				dialogBuilder.positiveText(android.R.string.ok);
				dialogBuilder.negativeText(android.R.string.cancel);
				dialogBuilder.iconRes(R.drawable.ic_activity_folder_edit);
				dialogBuilder.limitIconToDefaultSize();
				// With alwaysCallInputCallback the input callback runs on every change, so the OK
				// button follows the validity of the name as the user types.
				dialogBuilder.alwaysCallInputCallback();
				dialogBuilder.input(getString(R.string.title_file_name), file.getFriendlyName(), false, (dialog, sequence) -> {
					// Enable positive button only for a valid name
					dialog.getActionButton(DialogAction.POSITIVE).setEnabled(
							this.presenter.isValidName(sequence.toString().trim())
					);
				});

				dialogBuilder.onPositive((dialog, which) -> {
					EditText editText = dialog.getInputEditText();
					if (editText != null) {
						// The name is trimmed here as well, so the value sent matches the trimmed
						// value that isValidName checked.
						this.presenter.renameFile(mGroup, file, editText.getText().toString().trim());
					}
				});
				dialogBuilder.show();
				break;

			// Toggles offline storage. A file already in offlineIds is removed from the set and
			// its local record deleted; otherwise it is added, stored locally and downloaded in
			// the background into the download/files/<id> folder under the app's files directory.
			case R.id.action_save_offline:
				final DalvivelApiService api = DalvivelApplication.getRetrofit(getContext()).create(DalvivelApiService.class);
				final Set<Integer> offlineIds = adapter.offlineIds;

				if (offlineIds.contains(file.getId())) {
					offlineIds.remove(file.getId());
					u.b().a(realm -> {
						realm.a();
						RealmQuery<File> realmQuery = new RealmQuery<>(realm, File.class);
						realmQuery.a("id", Integer.valueOf(file.getId()));
						realmQuery.a().c();
					});
				} else {
					offlineIds.add(file.getId());
					u.b().a(realm -> realm.b(file));

					// Each file gets its own folder named after its id, so two files with the same
					// name do not overwrite each other.
					final java.io.File target = new java.io.File(getContext().getFilesDir(),
							new StringBuilder("download/files/").append(file.getId()).toString());
					// The folder is created, the body fetched and the file written on the IO
					// scheduler; only the success log or the error handler runs on the main
					// thread.
					Single.just(target)
							.subscribeOn(Schedulers.io())
							.map((Function<java.io.File, java.io.File>) FilesFragment::ensureDirectory)
							.flatMap((Function<java.io.File, SingleSource<ResponseBody>>) (input) -> api.downloadGroupFile(file.getAccountId(), file.getGroupId(), file.getId()))
							.map(body -> {
								java.io.File out = new java.io.File(target, file.getFriendlyName());
								// Rejects any name whose canonical path falls outside the target
								// folder, for example one containing ../ segments, so the write
								// stays inside this file's download folder.
								if (!out.getCanonicalPath().startsWith(target.getCanonicalPath() + java.io.File.separator)) {
									throw new IOException("File name resolves outside of the download folder: " + file.getFriendlyName());
								}

								// Try-with-resources closes both the response body and the output
								// stream whether the copy completes or throws.
								try (ResponseBody responseBody = body; FileOutputStream fos = new FileOutputStream(out)) {
									InputStream is = body.byteStream();
									byte[] buf = new byte[1024];
									int len = 0;
									// Copies in 1 KB chunks until read returns -1 at the end of
									// the stream.
									while ((len = is.read(buf, 0, buf.length)) != -1) {
										fos.write(buf, 0, len);
									}

									return out;
								}
							})
							.observeOn(AndroidSchedulers.mainThread())
							.subscribe(result -> Log.i(TAG, "A file has been downloaded for offline use: " + result), error -> {
								// On failure the id is taken back out of the set, and both the
								// item and the stored ids are refreshed, which undoes the add made
								// before the download started.
								Log.e(TAG, "Failed to download a file for offline use", error);
								offlineIds.remove(file.getId());

								adapter.updateFile(file);
								u.a(getContext(), offlineIds);
							});
				}

				// Refresh the item and store the offline file ids
				adapter.updateFile(file);
				// Together with the line above, this runs at once for both branches, before any
				// download has finished, so the row shows its new offline state straight away.
				u.a(getContext(), offlineIds);

				break;

			case R.id.action_delete:
				dialogBuilder = new MaterialDialog.Builder(getContext());
				dialogBuilder.title(file.getFriendlyName());
				dialogBuilder.content(R.string.file_delete_prompt);
				dialogBuilder.positiveText(R.string.action_delete);
				dialogBuilder.negativeText(android.R.string.cancel);
				dialogBuilder.iconRes(R.drawable.ic_activity_file_remove);
				dialogBuilder.limitIconToDefaultSize();

				dialogBuilder.onPositive((dialog, which) -> {
					// The file is deleted only after the user confirms in the dialog.
					this.presenter.removeFile(file);
				});

				dialogBuilder.show();
				break;
		}

		return true;
	}

	/**
	 * Opens user-picked content through the content resolver; the stream is not closed here, so
	 * closing it is the caller's job.
	 */
	@Override public InputStream openStream(Uri uri) throws FileNotFoundException {
		return getContext().getContentResolver().openInputStream(uri);
	}

	@Override public void showFileDownloaded(File file) {
		AnalyticsLogger.logFileEvent(getContext(), file, "download");
	}

	/**
	 * Ensures creation of a directory
	 *
	 * @param directory Directory to create
	 * @return Directory used
	 * @throws Exception If some error occurs on creating a directory
	 */
	public static java.io.File ensureDirectory(java.io.File directory) throws Exception {
		directory.exists();
		// mkdirs is tried only when the folder is missing. A failure turns into an exception,
		// which sends the offline download chain to its error handler.
		if (!directory.exists() && !directory.mkdirs()) {
			throw new j.c.s1.f_2("Couldn't create a directory for a file: " + directory);
		}

		return directory;
	}

	@Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// The previous search view's listeners are dropped before the menu is inflated again, so
		// only the new view reports to this fragment.
		if (searchView != null) {
			searchView.setOnQueryTextListener(null);
			searchView.setOnCloseListener(null);
		}
		searchView = null;

		inflater.inflate(R.menu.menu_files, menu);

		searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
		// Reload results on search close
		this.searchView.setOnCloseListener(() -> {
			if (mNameSearchCondition != null) {
				mNameSearchCondition = null;
				reloadFiles(false);
			}

			return false;
		});
		this.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			@Override public boolean onQueryTextSubmit(String query) {
				// An empty submitted query clears the filter, and the reload restarts at page 1.
				mNameSearchCondition = (query.isEmpty()) ? null : query;
				u.a(getActivity());
				reloadFiles(false);
				return true;
			}

			// Typing alone changes nothing; the results change only when a query is submitted.
			@Override public boolean onQueryTextChange(final String query) {
				return true;
			}
		});
	}

	@Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			// Request code 1 is the document picker opened by upload_file.
			case 1:
				if (resultCode == Activity.RESULT_OK) {

					if (data == null) {
						Log.e(TAG, "data is null");
						return;
					}

					ClipData clipData = data.getClipData();
					// A multiple selection arrives as ClipData, and a single document may come
					// only through getData; both paths upload into the current folder, or into the
					// root when the path is empty.
					if (clipData != null) {
						// Process each of the selected items
						final LinkedList<Uri> selectedFiles = new LinkedList<>();
						for (int i = 0; i < clipData.getItemCount(); i++) {
							final ClipData.Item item = clipData.getItemAt(i);
							final Uri uri = item.getUri();
							Log.i(TAG, new StringBuilder("Selected file: ").append(item.toString()).toString());

							selectedFiles.add(uri);
						}

						// Start selected files upload
						this.presenter.startUpload(
								this.mGroup,
								selectedFiles,
								mCurrentPath.isEmpty() ? null : mCurrentPath.getLast()
						);
					} else {
						// Handle single file import
						final Uri uri = data.getData();
						if (uri == null) {
							Log.e(TAG, "URI data is null");
							return;
						}

						this.presenter.startUpload(
								this.mGroup,
								uri,
								mCurrentPath.isEmpty() ? null : mCurrentPath.getLast()
						);
					}
				}
				break;

			// Request code 2 is a camera capture. The file is already at photoUri, so it is
			// uploaded from there.
			case 2:
				if (resultCode == Activity.RESULT_OK) {
					this.presenter.startUpload(
							this.mGroup,
							photoUri,
							mCurrentPath.isEmpty() ? null : mCurrentPath.getLast()
					);
				}
				break;
		}
	}

	@Override public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		setHasOptionsMenu(true);

		// The adapter must exist before updateLayoutManager runs, because that method sets
		// useThumbnails on it and calls notifyDataSetChanged.
		adapter = new FilesAdapter(mRecyclerView, getContext());

		HorizontalDividerItemDecoration.Builder decorationBuilder = new HorizontalDividerItemDecoration.Builder(getContext());
		decorationBuilder.showLastDivider();
		decorationBuilder.sizeResId(R.dimen.list_divider_size);
		decorationBuilder.marginResId(R.dimen.activity_horizontal_margin);
		decorationBuilder.colorResId(R.color.colorListDivider);
		itemDecoration = new HorizontalDividerItemDecoration(decorationBuilder);

		// Reads the same preference key that onOptionsItemSelected writes, so a new view opens in
		// the last chosen mode.
		mThumbnailView = PreferenceManager.getDefaultSharedPreferences(getContext()).getBoolean("files_thumbnail_view", false);
		updateLayoutManager();

		// set adapter to recycle view
		mRecyclerView.setAdapter(adapter);

		// Hide FAB action when scrolling the list
		if (!mDisableActions) {
			// Scrolling down (dy > 0) hides the add button and scrolling up shows it; this
			// listener is added only when actions are enabled.
			mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
				@Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
					if (dy > 0) {
						if (mAddFileFab.getVisibility() == View.VISIBLE) {
							mAddFileFab.hide();
						}
					} else if (dy < 0) {
						if (mAddFileFab.getVisibility() != View.VISIBLE) {
							mAddFileFab.show();
						}
					}
				}
			});
		}

		adapter.listener = new FilesAdapter.AdapterListener() {

			@Override public void onFileClick(File file) {
				// Check if we selected an up directory item
				if (file.getId() == 0) {
					if (!mCurrentPath.isEmpty()) {
						mCurrentPath.removeLast();
						reloadFiles(false);
					}
				}
				// Check if we selected a folder
				else if ("@folder".equals(file.getContentType())) {
					openFolder(file);
				}
				// Check whether user selected a glink
				else if (file.getContentType() != null && file.getContentType().startsWith("glink") && file.getGlink() != null) {
					// The link is opened from the file's glink value instead of showing file
					// details.
					Uri uri = Uri.parse(file.getGlink());

					LinkOpener.open(getContext(), uri);
				}
				// Check if we selected an image
				else if (file.getContentType() != null && file.getContentType().startsWith("image")) {
					// Builds a gallery of only the image items, in list order, where
					// currentPosition is the tapped file's index within that filtered list.
					// Example: for items [folder, img1, doc, img2], a tap on img2 gives position
					// 1.
					final ArrayList<File> images = new ArrayList<>();
					int position = 0, currentPosition = position;

					// Filter-out files that are not an image
					for (File image : adapter.items) {
						if (image.getContentType() == null || !image.getContentType().startsWith("image")) {
							continue;
						}

						if (image.getId() == file.getId()) {
							currentPosition = position;
						}

						images.add(image);
						position++;
					}

					GalleryViewerActivity.start(getActivity(), images, currentPosition);
				} else {
					FileDetailsActivity.start(getContext(), mGroup, file);
				}
			}

			@Override public void onFileMenuClick(File file) {
				// The bottom sheet belongs to the hosting activity; if it has none, no menu is
				// shown.
				final BottomSheetLayout bottomSheet = getActivity().findViewById(R.id.bottom_sheet);

				if (bottomSheet == null) {
					Log.e(TAG, "No bottom sheet layout found");
					return;
				}

				final com.flipboard.bottomsheet.commons.MenuSheetView builder = new com.flipboard.bottomsheet.commons.MenuSheetView(
						FilesFragment.this.getContext(),
						com.flipboard.bottomsheet.commons.MenuSheetView.MenuType.LIST
						, file.getFriendlyName(), (item) -> FilesFragment.this.onFileMenuItemSelected(bottomSheet, file, item)
				);

				if ("@folder".equals(file.getContentType())) {
					// Inflate options menu for folder
					builder.inflateMenu(R.menu.menu_folder_options);
				} else if ("glink".equals(file.getContentType())) {
					// Inflate options menu for glink
					builder.inflateMenu(R.menu.menu_glink_options);
				} else {
					// Inflate options menu for file
					builder.inflateMenu(R.menu.menu_file_options);
				}

				// Check if file size exceeds maximum offline cache file size
				if (file.getSize() > 80000000L) {
					// Files larger than 80,000,000 bytes lose the save-offline item; smaller files
					// already stored offline have that item renamed to remove.
					builder.getMenu().removeItem(R.id.action_save_offline);
				} else if (FilesFragment.this.adapter.offlineIds.contains(file.getId())) {
					builder.getMenu().findItem(R.id.action_save_offline).setTitle(R.string.action_remove_offline);
				}

				bottomSheet.showWithSheetView(builder, null);
			}
		};
		// Disable user interaction
		adapter.readOnly = mDisableActions;
		// Example: with mPage at 3 this asks for page 4 with refresh true, and mPage itself is
		// left unchanged here.
		adapter.loadMoreListener = () -> {
			// Skipped while pagination is locked through setPaginationLocked. mPage advances only when
			// a non-empty page arrives.
			if (!mPaginationLocked) {
				this.presenter.loadFiles(
						true,
						this.mGroup,
						mCurrentPath.isEmpty() ? null : mCurrentPath.getLast(),
						new FilesPresenter.FileListParams(FilesFragment.this.mOrderBy, FilesFragment.this.mOrderDirection,
								mNameSearchCondition),
						FilesFragment.this.mPage + 1
				);
			}
		};
	}

	@Override public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.action_thumbnail_view:
				// The new choice is written to the same preference key that onViewCreated reads.
				mThumbnailView = !mThumbnailView;

				// Save default "Files as thumbnail" option for later use
				PreferenceManager.getDefaultSharedPreferences(getContext())
						.edit()
						.putBoolean("files_thumbnail_view", mThumbnailView)
						.apply();

				updateLayoutManager();
				return true;

			case R.id.action_sort:
				// Show sorting dialog
				final LayoutInflater inflater = getActivity().getLayoutInflater();
				@SuppressLint("InflateParams") final View dialogView = inflater.inflate(R.layout.dialog_sorting, null);
				RadioGroup sortingRadiogroup = (RadioGroup) dialogView.findViewById(R.id.radio_group_sorting);
				RadioGroup orderRadiogroup = (RadioGroup) dialogView.findViewById(R.id.radio_group_order);

				// Maps mOrderBy to a radio button: 1 is name, 3 is size, and any other value is
				// last modified.
				int checkedItemId = R.id.radio_last_modified;
				switch (this.mOrderBy) {
					case 1:
						checkedItemId = R.id.radio_name;
						break;
					case 3:
						checkedItemId = R.id.radio_size;
						break;
				}
				RadioButton sortingRadioButton = dialogView.findViewById(checkedItemId);
				sortingRadioButton.setChecked(true);
				RadioButton orderRadioButton = dialogView.findViewById(this.mOrderDirection.equals("ASC") ? R.id.radio_ascending : R.id.radio_descending);
				orderRadioButton.setChecked(true);

				MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(getContext());
				dialogBuilder.title(R.string.title_sort_by);
				dialogBuilder.customView(dialogView, true);
				dialogBuilder.positiveText(android.R.string.ok);
				dialogBuilder.negativeText(android.R.string.cancel);
				// The checked buttons are mapped back to 1, 2 or 3 and to ASC or DESC, with
				// unknown ids falling back to last modified and DESC; the list then reloads from
				// page 1.
				dialogBuilder.onPositive((dialog, which) -> {
					switch (sortingRadiogroup.getCheckedRadioButtonId()) {
						case R.id.radio_name:
							this.mOrderBy = 1;
							break;
						case R.id.radio_size:
							this.mOrderBy = 3;
							break;
						case R.id.radio_last_modified:
						default:
							this.mOrderBy = 2;
							break;
					}
					if (orderRadiogroup.getCheckedRadioButtonId() == R.id.radio_ascending) {
						this.mOrderDirection = "ASC";
					} else {
						this.mOrderDirection = "DESC";
					}

					// Update list
					this.reloadFiles(false);
				});

				dialogBuilder.build().show();

				return true;
		}

		// Returning false lets other handlers process items that no case here matches.
		return false;
	}

	/**
	 * Combines provider metadata with the descriptor's size: the name comes from DISPLAY_NAME, the
	 * type from the resolver, and the length from getStatSize whenever a descriptor opens, with
	 * the SIZE column used otherwise. Any exception is logged and null is returned, and the
	 * finally block closes the cursor if the early close was not reached.
	 */
	@Override public FileData getFileData(Uri uri) {
		Cursor cursor = null;
		try {
			// The query applies to a single document, so it returns one row
			cursor = getContext().getContentResolver().query(uri, null, null, null, null);

			if (cursor == null) {
				Log.e(TAG, "Failed to get query cursor");
				return null;
			}

			String fileName = null, fileType = null;
			long fileLength = 0, parcelQueryFileLength = 0;

			// Name and size of the file
			int fileNameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
			int fileSizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE);
			cursor.moveToFirst();
			fileLength = cursor.getLong(fileSizeIndex);

			// Determine actual file length with parcel file descriptor
			ParcelFileDescriptor parcelFileDescriptor = getContext().getContentResolver().openFileDescriptor(uri, "r");
			if (parcelFileDescriptor != null) {
				parcelQueryFileLength = parcelFileDescriptor.getStatSize();
				parcelFileDescriptor.close();
				fileLength = parcelQueryFileLength;
			}

			fileName = cursor.getString(fileNameIndex);
			fileType = getContext().getContentResolver().getType(uri);

			FileData fileData = new FileData(fileName, fileType, fileLength);

			// Close cursor to release resources from here
			cursor.close();

			return fileData;
		} catch (Exception ex) {
			Log.e(TAG, "Error occurred while querying content file data", ex);
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}

		return null;
	}

	@Override public void showFileShared(File data) {
		AnalyticsLogger.logFileEvent(getContext(), data, "share");

		Toast.makeText(getContext(), R.string.message_file_shared, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Hands the request to the system DownloadManager and returns a subject. When the completion
	 * broadcast for this download arrives, the subject emits the downloaded file's Uri and then
	 * completes.
	 */
	@Override public Observable<Uri> enqueueDownload(DownloadManager.Request request) {
		// Download with systems download manager
		final Context context = getContext().getApplicationContext();
		final androidx.collection.LongSparseArray<PublishSubject<Uri>> downloadCallbacks = new androidx.collection.LongSparseArray<>();

		// Send file to download manager
		DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

		// Enqueue the download and get its id
		long id = manager.enqueue(request);

		PublishSubject<Uri> observable = PublishSubject.create();
		downloadCallbacks.put(id, observable);

		// The download manager's broadcast for this id hands the downloaded file to its subject;
		// a failed download completes it with nothing.
		context.registerReceiver(new BroadcastReceiver() {
			@Override public void onReceive(Context receiverContext, Intent intent) {
				// The completion action is broadcast for every download, so other ids are ignored;
				// the receiver unregisters itself after handling its own id, so it handles only
				// one completion.
				if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != id) return;
				context.unregisterReceiver(this);
				PublishSubject<Uri> done = downloadCallbacks.get(id);
				// getUriForDownloadedFile gives null for a download that did not succeed, and in
				// that case the subject completes without a value.
				Uri downloaded = manager.getUriForDownloadedFile(id);
				if (downloaded != null) {
					done.onNext(downloaded);
				}
				done.onComplete();
			}
		}, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

		return observable;
	}

	/**
	 * Passes true at once when write-storage permission is already granted or the device runs
	 * below API 23; otherwise RxPermissions asks the user and forwards the grant result to
	 * downstream.
	 */
	@Override public void bindFilter(Consumer<? super Boolean> downstream) {
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				int checkSelfPermission = getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);

				if (checkSelfPermission == PackageManager.PERMISSION_GRANTED) {
					downstream.accept(Boolean.TRUE);
				} else {
					com.tbruyelle.rxpermissions2.RxPermissions rxPermissions = new com.tbruyelle.rxpermissions2.RxPermissions(getActivity());
					String[] requestedPermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
					rxPermissions.request(requestedPermissions).subscribe(downstream);
				}
			} else {
				downstream.accept(Boolean.TRUE);
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * The first call builds a non-cancelable dialog with the given max and mode, and later calls
	 * only set its progress, ignoring max and indeterminate. The dialog's cancel button asks the
	 * presenter to cancel the upload.
	 */
	@Override public void showPageProgress(int current, int max, boolean indeterminate) {
		if (this.uploadDialog == null) {
			MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(getContext());
			dialogBuilder.title(R.string.title_dialog_uploading);
			dialogBuilder.progress(false, max, indeterminate);
			dialogBuilder.cancelable(false);
			dialogBuilder.canceledOnTouchOutside(false);
			dialogBuilder.negativeText(android.R.string.cancel);
			dialogBuilder.onNegative((d, which) -> {
				this.presenter.cancelUpload();
			});
			this.uploadDialog = dialogBuilder.show();
		} else {
			uploadDialog.setProgress(current);
		}
	}

	@Override public void setPaginationLocked(boolean locked) {
		this.mPaginationLocked = locked;
	}

	/**
	 * A new group starts at its root: the path is cleared before the reload, so loadFiles receives
	 * a null folder.
	 */
	@Override
	public void onGroupLoaded(Group group) {
		this.mGroup = group;

		// Reset current path
		mCurrentPath.clear();

		// Reload files on group change
		reloadFiles(false);
	}

}
