/*
 * Opens a screen showing the comments on one file, note, task or event in a group. The static
 * starters put the group id plus one target into intent extras. onCreate copies every known extra
 * into @State fields, and createFragment turns the first target that is set into a comments
 * fragment. Missing int extras read as 0 and missing names as null, which is how createFragment
 * tells a target that is set from one that is not.
 */
package com.dalvivel.android.component.comments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.bundle.ParcelBundler;
import app.comments.CommentsFragmentBuilder;

import com.dalvivel.android.base.activity.BaseToolbarFragmentActivity;

import icepick.State;

import uk.nihe.mobile.R;

public class CommentsActivity extends BaseToolbarFragmentActivity {
    /**
     * Sets only the group and file ids; every other target extra is absent and reads back as 0 or
     * null in onCreate.
     */
    public static void startForFile(Context context, int groupId, int fileId) {
        final Intent starter = new Intent(context, CommentsActivity.class);
        starter.putExtra("extra_file_id", fileId);
        starter.putExtra("extra_group_id", groupId);
        context.startActivity(starter);
    }

    public static void startForNote(Context context, int groupId, int noteId) {
        final Intent starter = new Intent(context, CommentsActivity.class);
        starter.putExtra("extra_note_id", noteId);
        starter.putExtra("extra_group_id", groupId);
        context.startActivity(starter);
    }

    public static void startForNoteName(Context context, int groupId, String noteName) {
        final Intent starter = new Intent(context, CommentsActivity.class);
        starter.putExtra("extra_note_name", noteName);
        starter.putExtra("extra_group_id", groupId);
        context.startActivity(starter);
    }

    @State public int mEventId;
    @State public String mEventName;
    @State(ParcelBundler.class) public int mGroupId;
    @State public int mFileId;
    @State public int mTaskId;
    @State public int mNoteId;
    @State public String mNoteName;

    @Override public Fragment createFragment() {
        final CommentsFragmentBuilder builder;
        // Target types: 1 = event, 2 = file, 3 = note, 4 = task
        if (mFileId > 0) {
            builder = new CommentsFragmentBuilder(mGroupId, 2);
            builder.setTargetId(mFileId);
        } else if (mNoteId > 0) {
            builder = new CommentsFragmentBuilder(mGroupId, 3);
            builder.setTargetId(mNoteId);
        } else if (mTaskId > 0) {
            builder = new CommentsFragmentBuilder(mGroupId, 4);
            builder.setTargetId(mTaskId);
        } else if (mNoteName != null) {
            builder = new CommentsFragmentBuilder(mGroupId, 3);
            builder.setTargetName(mNoteName);
        } else if (mEventId > 0) {
            builder = new CommentsFragmentBuilder(mGroupId, 1);
            builder.setTargetId(mEventId);
        } else if (mEventName != null) {
            builder = new CommentsFragmentBuilder(mGroupId, 1);
            builder.setTargetName(mEventName);
        } else {
            // Reached when no extra or restored field names a target, for example an intent that
            // carries only a group id.
            throw new IllegalStateException("No target data");
        }

        return builder.build();
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        final Bundle extras = getIntent().getExtras();
        // The fields are copied before super.onCreate, so they already hold the intent values
        // while the base class's onCreate runs.
        if (extras != null) {
            mGroupId = extras.getInt("extra_group_id");
            mFileId = extras.getInt("extra_file_id");
            mTaskId = extras.getInt("extra_task_id");
            mNoteId = extras.getInt("extra_note_id");
            // The null default, rather than an empty string, is what createFragment's null checks
            // rely on to skip an absent name.
            mNoteName = extras.getString("extra_note_name", null);
            mEventId = extras.getInt("extra_event_id");
            mEventName = extras.getString("extra_event_name", null);
        }

        super.onCreate(savedInstanceState);
        setTitle(R.string.action_comments);
        setHomeButtonEnabled(true);
    }
}
