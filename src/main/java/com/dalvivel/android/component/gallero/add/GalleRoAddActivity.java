/*
 * Lets the user collect images or PDFs into a two-column preview grid and send them under a chosen
 * group and entry type. The list starts with the file passed to start(). It grows through camera
 * or file-picker results in onActivityResult, and the @State fields carry it across recreation.
 * The send button, wired in the view binding, fetches related references. showUploadedFiles then
 * picks one, directly or through a dialog, and asks ImagePreviewPresenter to upload the adapter's
 * items. The remaining ImagePreviewView callbacks show the loading, error and completion dialogs
 * and give the presenter file metadata and streams.
 */
package com.dalvivel.android.component.gallero.add;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.activity.MvpToolbarActivity;
import app.bundle.ParcelBundler;
import app.files.upload.FilesView;
import app.gallero.preview.ImagePreviewPresenter;
import app.gallero.preview.ImagePreviewView;

import butterknife.BindView;

import com.dalvivel.android.DalvivelApplication;
import com.dalvivel.android.data.api.DalvivelApiService;
import com.flipboard.bottomsheet.BottomSheetLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.hannesdorfmann.mosby3.mvp.MvpPresenter;

import icepick.State;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import uk.nihe.mobile.R;

public class GalleRoAddActivity extends MvpToolbarActivity implements ImagePreviewView {

    public static final String TAG = GalleRoAddActivity.class.getName();

    /**
     * Extra keys shared by start() and onCreate, which reads them back from the launching intent.
     */
    private static final String EXTRA_GROUP_NAME = "extra_group_name";
    private static final String EXTRA_INITIAL_FILE = "extra_initial_file";

    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult to tell
     * picker results from camera results.
     */
    private static final int RESULT_CHOOSE_FILE = 1;
    private static final int REQUEST_TAKE_PHOTO = 2;

    @BindView(R.id.image_previews)
    public RecyclerView mImagePreviews;
    @BindView(R.id.bottom_sheet)
    public BottomSheetLayout mBottomSheetLayout;
    @BindView(R.id.radio_group_type)
    public RadioGroup mTypeRadioGroup;

    /*
     * State values
     */
    @State(ParcelBundler.class)
    public List<Uri> mImageUris = new ArrayList<>();
    /**
     * The group sent to the related-references request when the send button is pressed; it is
     * taken from the intent only on a fresh start.
     */
    @State
    public String mGroupName;
    /**
     * Kept in saved state because the camera writes to this URI while the activity may be
     * recreated; onActivityResult adds it to the list once the capture succeeds.
     */
    @State(ParcelBundler.class)
    public Uri mCurrentPhotoUri;

    /**
     * Holds its own item list, which onActivityResult extends alongside mImageUris and which
     * showUploadedFiles passes to the presenter for upload.
     */
    public ImagePreviewsAdapter previewsAdapter;
    /**
     * Non-null only while a loading dialog is shown; showLoading sets it and hideLoading clears
     * it.
     */
    public MaterialDialog progressDialog;

    public static void start(Context context, Uri initialFileUri, String groupName) {
        final Intent intent = new Intent(context, GalleRoAddActivity.class);
        intent.putExtra(EXTRA_INITIAL_FILE, initialFileUri);
        intent.putExtra(EXTRA_GROUP_NAME, groupName);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_gallero_add;
    }

    @Override
    public MvpPresenter createPresenter() {
        // The presenter talks to the API through a service created from the application's Retrofit
        // instance.
        final DalvivelApiService apiService = DalvivelApplication.getRetrofit(this).create(DalvivelApiService.class);
        final ImagePreviewPresenter presenter = new ImagePreviewPresenter(apiService);
        return presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.title_gallero);
        setHomeButtonEnabled(true);

        final Bundle extras = getIntent().getExtras();
        // Runs only on a fresh launch; after recreation the list and group name come from saved
        // state, so the initial file is not added a second time.
        if (extras != null && savedInstanceState == null) {
            final Uri initialFile = extras.getParcelable(EXTRA_INITIAL_FILE);
            mImageUris.add(initialFile);
            mGroupName = extras.getString(EXTRA_GROUP_NAME);
        }

        previewsAdapter = new ImagePreviewsAdapter();
        previewsAdapter.setItems(mImageUris);
        // Two columns, and each cell is made square by the adapter from its laid-out width.
        mImagePreviews.setLayoutManager(new GridLayoutManager(this, 2));
        mImagePreviews.setAdapter(previewsAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_gallero_add, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        // The add action opens a bottom sheet listing the take-photo and upload-file choices from
        // R.menu.menu_gallero_add_file.
        if (itemId == R.id.action_add) {
            com.flipboard.bottomsheet.commons.MenuSheetView builder = new com.flipboard.bottomsheet.commons.MenuSheetView(this, com.flipboard.bottomsheet.commons.MenuSheetView.MenuType.LIST, getString(R.string.title_file_add_gallero), menuItem -> {
                // The sheet is closed first so it does not stay over the camera or picker screen.
                if (mBottomSheetLayout.isSheetShowing()) {
                    mBottomSheetLayout.dismissSheet();
                }

                final int selectedId = menuItem.getItemId();
                if (selectedId == R.id.take_photo) {
                    // Locale.ROOT keeps the timestamp digits the same on every device locale, and
                    // hyphens stand in for colons in the time, giving a name of the form "Picture
                    // yyyy-MM-dd HH-mm-ss.jpg".
                    final DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss", Locale.ROOT);
                    final String fileName = new StringBuilder("Picture ")
                        .append(format.format(new Date()))
                        .append(".jpg")
                        .toString();

                    final Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The target file lives in the app's external DCIM folder and is exposed
                    // through the FileProvider with authority package name plus ".file.provider".
                    // The URI is stored before launching so the result handler can add it.
                    mCurrentPhotoUri = FileProvider.getUriForFile(GalleRoAddActivity.this, getApplicationContext().getPackageName() + ".file.provider",
                            new File(getExternalFilesDir(Environment.DIRECTORY_DCIM), fileName));
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, mCurrentPhotoUri);

                    // With no camera app able to handle the intent, the user gets a toast and
                    // mCurrentPhotoUri still holds the unused URI.
                    if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                        startActivityForResult(takePictureIntent, REQUEST_TAKE_PHOTO);
                    }
                    else {
                        Toast.makeText(GalleRoAddActivity.this, R.string.error_message_camera_missing, Toast.LENGTH_SHORT)
                            .show();
                    }
                }
                else if (selectedId == R.id.upload_file) {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    String[] mimetypes = {"image/*","application/pdf"};
                    intent.setType("*/*");
                    intent.putExtra(Intent.EXTRA_MIME_TYPES, mimetypes);
                    intent = Intent.createChooser(intent, getString(R.string.title_file_upload));
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivityForResult(intent, RESULT_CHOOSE_FILE);
                    }
                    else {
                        Toast.makeText(GalleRoAddActivity.this, R.string.error_message_file_manager_missing, Toast.LENGTH_SHORT)
                            .show();
                    }
                }

                return true;
            });
            builder.inflateMenu(R.menu.menu_gallero_add_file);
            mBottomSheetLayout.showWithSheetView(builder, null);

            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On success the URI goes into both mImageUris and the adapter's items, and the last
        // adapter position is announced; with two previews shown, the count becomes three and
        // position 2 is inserted. Cancelled results add nothing.
        if (requestCode == RESULT_CHOOSE_FILE) {
            if (resultCode == Activity.RESULT_OK) {
                final Uri imageUri = data.getData();
                mImageUris.add(imageUri);
                previewsAdapter.items.add(imageUri);
                previewsAdapter.notifyItemInserted(previewsAdapter.getItemCount() - 1);
            }
        }
        else if (requestCode == REQUEST_TAKE_PHOTO) {
            if (resultCode == Activity.RESULT_OK) {
                mImageUris.add(mCurrentPhotoUri);
                previewsAdapter.items.add(mCurrentPhotoUri);
                previewsAdapter.notifyItemInserted(previewsAdapter.getItemCount() - 1);
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showError(Throwable e) {
        final MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.title(R.string.error_message_generic_light);
        final String localizedMessage = e.getLocalizedMessage();
        builder.content(localizedMessage);
        builder.positiveText(android.R.string.ok);
        builder.show();
    }

    @Override
    public void showLoading() {
        // Any dialog already open is dismissed first, so repeated calls never stack several
        // progress dialogs.
        hideLoading();
        final MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.title(R.string.message_loading);
        // An indeterminate spinner; the 0 is ignored in that mode.
        builder.progress(true, 0);
        progressDialog = builder.show();
    }

    @Override
    public void hideLoading() {
        // The null check makes repeated calls harmless and lets showLoading call this
        // unconditionally.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void showUploadComplete() {
        final MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.title(R.string.text_success);
        builder.content(R.string.text_success_gallero);
        builder.positiveText(android.R.string.ok);
        // Every button closes the activity, so the screen ends once the upload is confirmed.
        builder.onAny((dialog, which) -> finish());
        builder.show();
    }

    @Override
    public void showUploadedFiles(List<String> fileReferences) {
        // When no button is checked, getCheckedRadioButtonId gives -1, which falls to the default
        // and yields "expense".
        final int checkedId = mTypeRadioGroup.getCheckedRadioButtonId();
        String type;
        switch (checkedId) {
            default:
                type = "expense";
                break;
            case R.id.radio_purchase:
                type = "purchase";
                break;
            case R.id.radio_revenue:
                type = "revenue";
                break;
        }

        // With exactly one reference the upload starts at once. Otherwise, including when the list
        // is empty, the user picks from a dialog.
        if (fileReferences.size() == 1) {
            ((ImagePreviewPresenter) presenter).uploadFiles(previewsAdapter.items, fileReferences.get(0), type);
        }
        else {
            final MaterialDialog.Builder builder = new MaterialDialog.Builder(this);

            builder.title(R.string.title_gallero_entity);
            if (fileReferences.size() > 0) {
                final CharSequence[] charSequences = new CharSequence[fileReferences.size()];
                int i = 0;
                for (String element : fileReferences) {
                    charSequences[i++] = element.toString();
                }
                builder.items(charSequences);
            }
            else if (fileReferences.size() == 0) {
                builder.items(new ArrayList<CharSequence>());
            }

            // Copied into a final local because the dialog callback lambda can only capture
            // effectively final variables.
            final String finalType = type;
            // Index 0 is preselected. When the user confirms, the chosen entry's text is sent as
            // the reference with the same type. A null text, as with an empty list, uploads
            // nothing but still closes the dialog.
            builder.itemsCallbackSingleChoice(0, (dialog, view, which, text) -> {
                if (text == null) {
                    return true;
                }
                ((ImagePreviewPresenter) presenter).uploadFiles(previewsAdapter.items, text.toString(), finalType);
                return true;
            });
            builder.cancelable(true);
            builder.canceledOnTouchOutside(true);
            builder.negativeText(android.R.string.cancel);
            builder.positiveText(android.R.string.ok);
            builder.show();
        }
    }

    @Override
    public FilesView.FileData getFileData(Uri fileUri) {
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(fileUri, null, null, null, null);
            if (cursor == null) {
                Log.e(TAG, "Failed to get query cursor");
                return null;
            }

            int sizeIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
            int idx2 = cursor.getColumnIndex(OpenableColumns.SIZE);

            // Only the first row is read; a single document URI yields one row.
            cursor.moveToFirst();

            FilesView.FileData fileData = new FilesView.FileData(cursor.getString(sizeIndex), getContentResolver().getType(fileUri), cursor.getLong(idx2));
            cursor.close();

            return fileData;
        }
        catch (Exception e) {
            Log.e(TAG, "Error occurred while querying content file data", e);
            // The cursor is closed only if the try block had not already closed it.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return null;
    }

    @Override
    public InputStream openStream(Uri fileUri) {
        try {
            return getContentResolver().openInputStream(fileUri);
        }
        catch (FileNotFoundException e) {
            return null;
        }
    }

}
