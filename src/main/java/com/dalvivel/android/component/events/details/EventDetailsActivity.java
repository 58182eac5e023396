/*
 * Shows one event across three tabs (details, attendees, comments) in a ViewPager. onCreate fills
 * the identity fields from intent extras (a wrapped Event and an optional tab index) or from a
 * deep-link URI (a numeric id plus a group, or a non-numeric key plus the current group). Views
 * are touched only after super.onCreate. EventPagerAdapter reads these fields to build each tab's
 * fragment arguments, using the full Event when present and otherwise a name or an id.
 */
package com.dalvivel.android.component.events.details;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import b.w.u;

import app.base.activity.ToolbarActivity;
import app.bundle.ParcelBundler;
import app.events2.EventDetailsArgs;

import butterknife.BindView;

import com.dalvivel.android.component.comments.CommentsFragment;
import com.dalvivel.android.component.events.attendees.EventAttendeesFragment;
import com.dalvivel.android.model.Event;
import com.google.android.material.tabs.TabLayout;

import icepick.State;

import org.parceler.Parcels;

import uk.nihe.mobile.R;

/**
 * Event details activity
 */
public class EventDetailsActivity extends ToolbarActivity {
    /**
     * Assigned by EventDetailsActivity_ViewBinding from R.id.tab_layout and R.id.view_pager.
     */
    @BindView(R.id.tab_layout) public TabLayout mTabLayout;
    @BindView(R.id.view_pager) public ViewPager mViewPager;

    /**
     * Saved and restored by EventDetailsActivity$$Icepick; mEvent goes through ParcelBundler
     * because the Event travels wrapped with Parcels.
     */
    @State(ParcelBundler.class) public Event mEvent;
    @State public String mEventName;
    /**
     * Integer rather than int, so null means the deep link gave no numeric id; the adapter
     * branches on that null.
     */
    @State public Integer mEventId;
    @State public Integer mGroupId;
    /**
     * Page position to open first; it stays 0 (the details tab) when the "extra_initial_tab" extra
     * is absent.
     */
    @State public int mInitialTabId;

    /**
     * Adds no tab extra, so onCreate's getInt default of 0 opens the details tab.
     */
    public static void launch(Context context, Event event) {
        Intent intent = new Intent(context, EventDetailsActivity.class);
        intent.putExtra("extra_event", Parcels.wrap(event));
        context.startActivity(intent);
    }

    /**
     * tab is a page position from 0 to 2, in EventPagerAdapter's order.
     */
    public static void launchAtTab(Context context, Event event, int tab) {
        Intent intent = new Intent(context, EventDetailsActivity.class);
        intent.putExtra("extra_event", Parcels.wrap(event));
        intent.putExtra("extra_initial_tab", tab);
        context.startActivity(intent);
    }

    @Override public int getLayoutResId() {
        return R.layout.activity_event_details;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mEvent = (Event) Parcels.unwrap(extras.getParcelable("extra_event"));
            mInitialTabId = extras.getInt("extra_initial_tab", 0);
        }

        // deep links: the last path segment is the event id, the "group" query parameter the group id
        Uri uri = getIntent().getData();
        // Example: a URI ending ".../42?group=7" gives mEventId 42 and mGroupId 7. A last segment
        // "summer-fair" makes Integer.valueOf throw, so mEventName becomes "summer-fair" and the
        // group comes from u.e(this). If the id parses but "group" is absent or not numeric, the
        // catch still runs, leaving mEventId set and also setting mEventName.
        if (uri != null) {
            try {
                mEventId = Integer.valueOf(uri.getLastPathSegment());
                mGroupId = Integer.valueOf(uri.getQueryParameter("group"));
            } catch (NumberFormatException ignored) {
                // the last path segment of the URI might be a string Event ID
                mEventName = uri.getLastPathSegment();
                mGroupId = u.e(this).getId();
            }
        }

        // The identity fields are filled before this call, and the bound views are used only after
        // it.
        super.onCreate(savedInstanceState);

        setTitle(R.string.title_event);
        setHomeButtonEnabled(true);

        // With three pages, a limit of 3 keeps every page created, so switching tabs does not
        // rebuild the fragments.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(new EventPagerAdapter(getSupportFragmentManager()));
        mTabLayout.setupWithViewPager(mViewPager);

        // Only on a fresh start; on recreation the ViewPager keeps its saved position instead of
        // jumping back to mInitialTabId.
        if (savedInstanceState == null) {
            if (mViewPager.getCurrentItem() != mInitialTabId) {
                mViewPager.setCurrentItem(mInitialTabId);
            }
        }

        // Tab indices 0 to 2 here must match the case order in EventPagerAdapter.getItem and the
        // titles in getPageTitle(int).
        if (mViewPager.getAdapter().getCount() == 3) {
            // Each tab gets its icon tinted white with SRC_IN, which keeps the icon's shape and
            // replaces its colour.
            TabLayout.Tab overviewTab = mTabLayout.getTabAt(0);
            overviewTab.setIcon(R.drawable.ic_description);
            overviewTab.getIcon().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);

            TabLayout.Tab attendeesTab = mTabLayout.getTabAt(1);
            attendeesTab.setIcon(R.drawable.ic_person);
            attendeesTab.getIcon().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);

            TabLayout.Tab commentsTab = mTabLayout.getTabAt(2);
            commentsTab.setIcon(R.drawable.ic_action_comment_white);
            commentsTab.getIcon().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        }
    }

    /**
     * Has a fixed count of three pages. getItem(int) builds each page and getPageTitle(int) gives
     * its title, and both must use the same position order.
     */
    public class EventPagerAdapter extends FragmentPagerAdapter {
        public EventPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override public int getCount() {
            return 3;
        }

        @Override public Fragment getItem(int position) {
            // Stays null for any position outside 0 to 2, which getCount never requests.
            Fragment fragment = null;
            switch (position) {
                case 0:
                    if (mEvent != null) {
                        EventDetailsArgs builder = new EventDetailsArgs();
                        // The event is written through EventDetailsArgs.BUNDLER under "event",
                        // together with a true flag under the long fragmentargs key;
                        // EventDetailsFragment reads it as its mEvent argument.
                        builder.mArguments.putBoolean(
                                "com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.event", true);
                        EventDetailsArgs.BUNDLER.put("event", mEvent, builder.mArguments);
                        fragment = new EventDetailsFragment();
                        fragment.setArguments(builder.mArguments);
                    } else {
                        EventDetailsArgs builder = new EventDetailsArgs();
                        // The keys "eventName", "eventId" and "eventGroupId" match the fragment's
                        // @Arg fields, and both a name and an id are passed when both are set.
                        if (mEventName != null) {
                            builder.mArguments.putString("eventName", mEventName);
                        }
                        if (mEventId != null) {
                            builder.mArguments.putInt("eventId", mEventId);
                            // mGroupId is unboxed here, so it must be non-null whenever mEventId
                            // is; the deep-link path sets both.
                            builder.mArguments.putInt("eventGroupId", mGroupId);
                        }
                        fragment = new EventDetailsFragment();
                        fragment.setArguments(builder.mArguments);
                    }
                    break;
                case 1:
                    // Checks the event, then the name, then the id, whereas case 2 checks the id
                    // before the name; when a deep link sets both, attendees load by name and
                    // comments by id.
                    if (mEvent != null) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("eventId", mEvent.getId());
                        bundle.putInt("groupId", mEvent.getGroupId());
                        fragment = new EventAttendeesFragment();
                        fragment.setArguments(bundle);
                    } else if (mEventName != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("eventName", mEventName);
                        bundle.putInt("groupId", mGroupId);
                        fragment = new EventAttendeesFragment();
                        fragment.setArguments(bundle);
                    } else {
                        Bundle bundle = new Bundle();
                        // Unboxes mEventId, so this branch needs a non-null id whenever neither an
                        // event nor a name was supplied.
                        bundle.putInt("eventId", mEventId);
                        bundle.putInt("groupId", mGroupId);
                        fragment = new EventAttendeesFragment();
                        fragment.setArguments(bundle);
                    }
                    break;
                case 2:
                    if (mEvent != null) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("groupId", mEvent.getGroupId());
                        // All three comment branches pass targetType 1, and they differ only in
                        // how the group and the target are identified.
                        bundle.putInt("targetType", 1);
                        bundle.putInt("targetId", mEvent.getId());
                        fragment = new CommentsFragment();
                        fragment.setArguments(bundle);
                    } else if (mEventId != null) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("groupId", mGroupId);
                        bundle.putInt("targetType", 1);
                        bundle.putInt("targetId", mEventId);
                        fragment = new CommentsFragment();
                        fragment.setArguments(bundle);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putInt("groupId", mGroupId);
                        bundle.putInt("targetType", 1);
                        bundle.putString("targetName", mEventName);
                        fragment = new CommentsFragment();
                        fragment.setArguments(bundle);
                    }
                    break;
            }
            return fragment;
        }

        /**
         * The titles follow the same position order as getItem, and any other position returns
         * null.
         */
        @Override public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0: return getString(R.string.title_event);
                case 1: return getString(R.string.title_attendees);
                case 2: return getString(R.string.action_comments);
            }
            return null;
        }
    }
}
