/*
 * Hosts the discussion details screen and decides how its fragment will find the discussion.
 * onCreate fills the state fields from two sources before the base class runs: an intent extra
 * holding a whole Discussion, as put there by start, and the intent's data URI, which holds an id
 * plus a group or a name. createFragment then picks a fragment factory from those fields.
 */
package com.dalvivel.android.component.discussions.details;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import support.util.ContextUtils;

import app.bundle.ParcelBundler;
import app.notify.AnalyticsLogger;

import com.dalvivel.android.base.activity.BaseToolbarFragmentActivity;
import com.dalvivel.android.model.Discussion;

import icepick.State;

import org.parceler.Parcels;

public class DiscussionDetailsActivity extends BaseToolbarFragmentActivity {

    @State public int mGroupId;
    @State public Integer mDiscussionId;
    @State public String mDiscussionName;
    @State(ParcelBundler.class) public Discussion mDiscussion;

    /**
     * Parcels.wrap makes the Discussion parcelable, and onCreate unwraps it from the same
     * "extra_discussion" key.
     */
    public static void start(Context context, Discussion discussion) {
        Intent intent = new Intent(context, DiscussionDetailsActivity.class);
        intent.putExtra("extra_discussion", Parcels.wrap(discussion));
        context.startActivity(intent);
    }

    @Override
    public Fragment createFragment() {
        // The order of preference is the whole discussion, then the numeric id, then the name; the
        // name branch runs even when mDiscussionName is null.
        Fragment fragment;
        if (mDiscussion != null) {
            fragment = DiscussionDetailsFragment.newInstanceFromDiscussion(mDiscussion);
        } else if (mDiscussionId != null) {
            fragment = DiscussionDetailsFragment.newInstance(mGroupId, mDiscussionId);
        } else {
            fragment = DiscussionDetailsFragment.newInstanceByName(mGroupId, mDiscussionName);
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey("extra_discussion")) {
            mDiscussion = Parcels.unwrap(extras.getParcelable("extra_discussion"));
            AnalyticsLogger.logDiscussionEvent(this, mDiscussion, "view_item");
            setTitle(mDiscussion.getFriendlyName());
        }

        // Example: a last segment "42" with query group=7 gives id 42 and group 7. A segment
        // "welcome" fails to parse, so it becomes the name and the current group is used. A
        // segment "42" with no numeric group sets id 42 first, then the catch sets name "42" and
        // the current group; createFragment still prefers the id.
        Uri data = getIntent().getData();
        if (data != null) {
            try {
                mDiscussionId = Integer.parseInt(data.getLastPathSegment());
                mGroupId = Integer.parseInt(data.getQueryParameter("group"));
            } catch (NumberFormatException e) {
                mDiscussionName = data.getLastPathSegment();
                mGroupId = ContextUtils.getCurrentGroup(this).getId();
            }
        }
        // The fields are set before super.onCreate, so they are already in place when the base
        // class runs.
        super.onCreate(savedInstanceState);
        setHomeButtonEnabled(true);
    }

}
