/*
 * Shows the details of one group file and lets the user open it, download it or read its comments.
 * onCreate takes the group and file from intent extras. When the screen is opened from a link, it
 * parses a numeric id or slug and the group and organisation query parameters, then loads the file
 * from the local Realm store or from the API through the presenter. showFile and showFileFallback
 * are the view callbacks the presenter drives. The view binding's download handler reads
 * mOfflineFile, manages downloadReceiver and uses the permission request code declared here.
 */
package com.dalvivel.android.component.files.details;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import b.w.u;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import app.notify.AnalyticsLogger;
import app.base.activity.MvpToolbarActivity;
import app.bundle.ParcelBundler;
import app.file.download.FileFetchCallback;
import app.file.download.FileFetchObserver;
import app.file.download.FilePresenter;
import app.file.download.FileView;
import com.dalvivel.android.DalvivelApplication;
import com.dalvivel.android.component.comments.CommentsActivity;
import com.dalvivel.android.component.files.DirectoryFilesActivity;
import com.dalvivel.android.data.api.DalvivelApiService;
import com.dalvivel.android.model.Account;
import com.dalvivel.android.model.File;
import com.dalvivel.android.model.Group;

import icepick.State;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;
import io.realm.RealmQuery;

import org.parceler.Parcels;

import java.text.DateFormat;
import java.util.Date;

import uk.nihe.mobile.R;

public class FileDetailsActivity extends MvpToolbarActivity<FileView, FilePresenter> implements FileView {

    public static final String EXTRA_GROUP = "extra_group";
    public static final String EXTRA_FILE = "extra_file";

    /**
     * Request code used when asking for storage write permission; onRequestPermissionsResult
     * matches on the permission name rather than on this code.
     */
    static final int REQUEST_WRITE_EXTERNAL_STORAGE = 1;

    @BindView(R.id.loadingView) public View mLoadingView;
    @BindView(R.id.file_type_image) public ImageView mFileTypeImage;
    @BindView(R.id.file_name) public TextView mFileName;
    @BindView(R.id.last_file_update) public TextView mFileLastUpdate;
    @BindView(R.id.download_button) public Button mButtonDownload;

    /**
     * Kept across recreation by the state helper; menu actions and downloads need both mGroup and
     * mFile set.
     */
    @State(ParcelBundler.class) public Group mGroup;
    @State(ParcelBundler.class) public File mFile;
    @State public java.io.File mOfflineFile;

    /**
     * Download-complete receiver registered by the download button handler; it is kept so it can
     * be unregistered on the next download or in onDestroy.
     */
    public BroadcastReceiver downloadReceiver;

    @Override
    public int getLayoutId() {
        return R.layout.activity_file_details;
    }

    /**
     * Extras and link data are handled one after the other. With extras, both group and file must
     * unwrap to non-null, or onCreate returns before the link is read or any view is filled. The
     * link path loads the file asynchronously; only the non-link path fills the views straight
     * away.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHomeButtonEnabled(true);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            Group group = Parcels.unwrap(bundle.getParcelable(EXTRA_GROUP));
            File file = Parcels.unwrap(bundle.getParcelable(EXTRA_FILE));
            if (group == null || file == null) {
                return;
            }

            mGroup = group;
            mFile = file;

            AnalyticsLogger.logFileEvent(this, file, "view_item");
        }

        Uri data = getIntent().getData();
        if (data != null) {
            // Opened from a link whose last path segment is either a file id or a slug
            Integer fileId = null;
            String fileSlug = null;

            try {
                // A last segment of "42" gives fileId 42, while "report-q1" throws and becomes the
                // slug. A null segment also throws, leaves fileSlug null and ends in finish().
                fileId = Integer.parseInt(data.getLastPathSegment());
            } catch (NumberFormatException ignored) {
                fileSlug = data.getLastPathSegment();
            }

            // Both query parameters must parse; if either is missing or not numeric, the group is
            // taken from u.e(this) instead.
            try {
                int groupId = Integer.parseInt(data.getQueryParameter("group"));
                int accountId = Integer.parseInt(data.getQueryParameter("organisation"));
                // The group is built from ids only, which is all the API calls below read from it.
                Account account = new Account.Builder().id(accountId).build();
                mGroup = new Group.Builder().id(groupId).account(account).build();
            } catch (NumberFormatException ignored) {
                mGroup = u.e(this);
            }

            if (fileId != null) {
                // Show the locally stored copy if there is one, otherwise fetch it
                Realm realm = u.b();
                RealmQuery<File> query = realm.where(File.class);
                query.equalTo("id", fileId);
                File file = query.findFirst();
                if (file != null) {
                    // Goes through the presenter's view so a cached folder is handed to the
                    // directory screen like a fetched one.
                    presenter.getView().showFile(file);
                } else {
                    // The numeric path passes the account id, group id and file id, while the slug
                    // path below passes only the group id and the slug.
                    presenter.apiService.getGroupFile(mGroup.getAccount().getId(), mGroup.getId(), fileId)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new FileFetchCallback(presenter));
                }
            } else if (fileSlug != null) {
                presenter.apiService.getGroupFile(mGroup.getId(), fileSlug)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new FileFetchObserver(presenter));
            } else {
                // Neither an id nor a slug could be read from the link, so there is nothing to
                // show.
                finish();
            }
        } else {
            if (mOfflineFile == null) {
                if (mFile != null) {
                    java.io.File downloadDir = new java.io.File(getFilesDir(), "download/files/" + mFile.getId());
                    if (downloadDir.exists()) {
                        java.io.File[] files = downloadDir.listFiles();
                        if (files.length > 0) {
                            mOfflineFile = files[0];
                            mButtonDownload.setText(R.string.action_file_open);
                        }
                    }
                }
            } else {
                mButtonDownload.setText(R.string.action_file_open);
            }

            // updateViews dereferences mFile, so this path relies on a file from the extras or
            // from restored state.
            updateViews();
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_file_details, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling the field after unregistering keeps a later call from unregistering the same
        // receiver twice.
        if (downloadReceiver != null) {
            unregisterReceiver(downloadReceiver);
            downloadReceiver = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Until both are set, every item returns false without reaching the superclass.
        if (mGroup == null || mFile == null) {
            return false;
        }

        switch (item.getItemId()) {
            case R.id.action_comments:
                CommentsActivity.startForFile(this, mGroup.getId(), mFile.getId());
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first permission and its result are checked. A grant starts the download that
        // the button handler put off while asking.
        if (permissions.length > 0 && permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                presenter.downloadFile(mGroup, mFile);
            } else {
                Toast.makeText(this, R.string.error_message_permission_write, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void updateViews() {
        // The title and name both use the friendly name. The subtitle combines the formatted size
        // with the last-modified time, read as milliseconds since the epoch and shown in the
        // default locale's date format.
        setTitle(mFile.getFriendlyName());
        mFileName.setText(mFile.getFriendlyName());
        mFileLastUpdate.setText(getString(R.string.file_last_update_with_size,
                u.a(mFile.getSize()),
                DateFormat.getDateInstance().format(new Date(mFile.getLastModified()))));
        mFileTypeImage.setImageResource(u.d(mFile.getContentType()));
        // The loading overlay is hidden only once every field has been filled.
        mLoadingView.setVisibility(View.GONE);
    }

    @Override
    public void showFile(File file) {
        // Folders are not shown here: they open the directory listing, and this screen closes.
        if ("@folder".equals(file.getContentType())) {
            DirectoryFilesActivity.start(this, file);
            finish();
        } else {
            mFile = file;
            updateViews();
        }
    }

    @Override
    public void showFileFallback(File mFile) {
        new MaterialDialog.Builder(this)
                .title(R.string.error_message_file_unsupported)
                .content(R.string.message_file_viewer_prompt)
                .positiveText(android.R.string.yes)
                .onPositive((dialog, which) -> {
                    // Tries the market: scheme first and then the web store search page, and shows
                    // a generic error toast if no app handles either.
                    Intent marketIntent =
                            new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=" + mFile.getContentType()));
                    if (marketIntent.resolveActivity(getPackageManager()) != null) {
                        startActivity(marketIntent);
                    } else {
                        Intent playIntent =
                                new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/search?q="
                                        + mFile.getContentType()));
                        if (playIntent.resolveActivity(getPackageManager()) != null) {
                            startActivity(playIntent);
                        } else {
                            Toast.makeText(this, R.string.error_message_generic_light, Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }
                })
                .negativeText(android.R.string.no)
                .show();
    }

    @Override
    public FilePresenter createPresenter() {
        // Builds the API service from the application's Retrofit instance; onCreate reaches it
        // through presenter.apiService for the getGroupFile calls.
        DalvivelApiService apiService =
                DalvivelApplication.getRetrofit(this).create(DalvivelApiService.class);
        return new FilePresenter(apiService);
    }

    public static void start(Context context, Group group, File file) {
        // Wraps both models with Parceler so that onCreate's extras branch can unwrap them.
        Intent intent = new Intent(context, FileDetailsActivity.class);
        intent.putExtra(EXTRA_GROUP, Parcels.wrap(group));
        intent.putExtra(EXTRA_FILE, Parcels.wrap(file));
        context.startActivity(intent);
    }

}
