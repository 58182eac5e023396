/*
 * Shows the contents of one directory of a group in a single FilesFragment. start packs the file
 * and its group into the launching Intent as Parceler wrappers. onCreate unwraps them into mGroup
 * and mDirectory, and createFragment builds the fragment from those two fields, so they must be
 * set before createFragment runs.
 */
package com.dalvivel.android.component.files;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.bundle.ParcelBundler;
import app.files.upload.FilesFragmentBuilder;

import com.dalvivel.android.base.activity.BaseToolbarFragmentActivity;
import com.dalvivel.android.model.File;
import com.dalvivel.android.model.Group;

import icepick.State;

import org.parceler.Parcels;

public class DirectoryFilesActivity extends BaseToolbarFragmentActivity {
    @State(ParcelBundler.class) public Group mGroup;
    @State(ParcelBundler.class) public File mDirectory;

    public static void start(Context context, File file) {
        Intent starter = new Intent(context, DirectoryFilesActivity.class);
        // The group is taken from the file itself, so the caller only has to supply the directory.
        starter.putExtra("extra_group", Parcels.wrap(file.getGroup()));
        starter.putExtra("extra_file", Parcels.wrap(file));
        context.startActivity(starter);
    }

    @Override
    public Fragment createFragment() {
        FilesFragmentBuilder filesFragmentBuilder = new FilesFragmentBuilder(mGroup);
        filesFragmentBuilder.bundle.putBoolean("rootOffset", true);
        filesFragmentBuilder.bundle.putBoolean("disableActions", true);
        // openFolder is called after setArguments, so the fragment already holds the group and
        // both flags when it is told which folder to open.
        FilesFragment filesFragment = new FilesFragment();
        filesFragment.setArguments(filesFragmentBuilder.bundle);
        filesFragment.openFolder(mDirectory);
        return filesFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle extras = getIntent().getExtras();

        // Both fields are filled from the Intent before super.onCreate, so they are already set
        // for anything the parent's onCreate triggers.
        if (extras != null) {
            mGroup = Parcels.unwrap( extras.getParcelable("extra_group") );
            mDirectory = Parcels.unwrap( extras.getParcelable("extra_file") );
        }

        super.onCreate(savedInstanceState);

        setHomeButtonEnabled(true);
        setTitle( mDirectory.getFriendlyName() );
    }

}
