/*
 * Lets the user add a file to the fragment's group, either by picking an image or PDF or by taking
 * a photo with the camera. A bottom sheet item choice starts one of two activities for result.
 * onActivityResult then hands the chosen or captured URI, with the group's friendly name, to
 * GalleRoAddActivity. The group arrives as a fragment argument, and it and the pending photo URI
 * are kept in saved state, so a result can still be handled after the fragment is recreated.
 */
package com.dalvivel.android.component.gallero;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.base.fragment.BaseFragment;
import app.bundle.ParcelBundler;
import app.bundle.args.GroupBundler;
import app.util.StringHelper;

import com.dalvivel.android.component.gallero.add.GalleRoAddActivity;
import com.dalvivel.android.model.Group;
import com.flipboard.bottomsheet.BottomSheetLayout;
import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs;

import icepick.State;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import uk.nihe.mobile.R;

@FragmentWithArgs
public class GalleRoFragment extends BaseFragment {

    public static final String TAG = GalleRoFragment.class.getName();

    /**
     * Read in onActivityResult through getFriendlyName, so it has to be set before any result
     * arrives.
     */
    @Arg(bundler = GroupBundler.class)
    @State(ParcelBundler.class)
    public Group mGroup;

    /**
     * Set just before the camera is launched and read when request 2 returns, because the result
     * path uses this field rather than the returned Intent.
     */
    @State
    public Uri photoUri;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_scan_bot;
    }

    // Request codes: 1 picks a file, 2 takes a photo
    public boolean onBottomSheetItemSelected(BottomSheetLayout bottomSheetLayout, MenuItem item) {
        // The sheet is closed first, so it goes away whichever item was chosen.
        if (bottomSheetLayout.isSheetShowing()) {
            bottomSheetLayout.dismissSheet();
        }

        switch (item.getItemId()) {
            case R.id.upload_file:
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                String[] mimetypes = {"image/*", "application/pdf"};
                // The wildcard type together with EXTRA_MIME_TYPES restricts the picker to images
                // and PDFs.
                intent.setType("*/*");
                intent.putExtra(Intent.EXTRA_MIME_TYPES, mimetypes);

                Intent destinationIntent = Intent.createChooser(intent, getString(R.string.title_file_upload));
                // Without a handling app, startActivityForResult would throw, so a toast is shown
                // instead.
                if (destinationIntent.resolveActivity(getContext().getPackageManager()) != null) {
                    startActivityForResult(destinationIntent, 1);
                } else {
                    Toast.makeText(getContext(), R.string.error_message_file_manager_missing, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.take_photo: {
                // Yields names shaped like "Picture yyyy-MM-dd HH-mm-ss.jpg", with hyphens in the
                // time part and locale-independent digits.
                DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss", Locale.ROOT);

                String fileName = StringHelper.newBuilder("Picture ")
                        .append(formatter.format(new Date()))
                        .append(".jpg")
                        .toString();

                Intent pictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                File photoFile = new File(getContext().getExternalFilesDir(Environment.DIRECTORY_DCIM), fileName);
                // The camera app gets a FileProvider content URI for the file, with the authority
                // built from the package name plus ".file.provider".
                Uri photoURI = FileProvider.getUriForFile(getContext(), getContext().getApplicationContext().getPackageName() + ".file.provider", photoFile);

                pictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                photoUri = photoURI;
                if (pictureIntent.resolveActivity(getContext().getPackageManager()) != null) {
                    startActivityForResult(pictureIntent, 2);
                } else {
                    Toast.makeText(getContext(), R.string.error_message_camera_missing, Toast.LENGTH_SHORT).show();
                }

                break;
            }
        }

        // Returns true for every item, including ids that neither case matches.
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Other request codes, and any result other than RESULT_OK, are ignored.
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    GalleRoAddActivity.start(getContext(), data.getData(), mGroup.getFriendlyName());
                }
                break;
            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    GalleRoAddActivity.start(getContext(), photoUri, mGroup.getFriendlyName());
                }
                break;
        }
    }
}
