/*
 * Lets the user pick either one member of a group or a whole group, on two swipeable tabs, and
 * hands the choice back to the calling activity as a result. The pager adapter creates or recovers
 * the two page fragments. In instantiateItem it gives each page a callback that ends the activity
 * through finishWithUser or finishWithGroup, and registers the page as a QueryFilter. Text typed
 * into the toolbar search view is passed to every registered page, which filters its own list. The
 * group id from the launching intent goes to the user page as a fragment argument.
 */
package com.dalvivel.android.component.chat.v2.create;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Menu;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import b.w.u;

import butterknife.BindView;

import com.dalvivel.android.component.chat.v2.create.group.GroupChoiceFragment;
import com.dalvivel.android.component.chat.v2.create.user.UserChoiceFragment;
import com.dalvivel.android.model.Group;
import com.dalvivel.android.model.User;
import com.google.android.material.tabs.TabLayout;

import app.base.activity.ToolbarActivity;

import java.util.LinkedList;
import java.util.List;

import org.parceler.Parcels;

import uk.nihe.mobile.R;

public class ChatCreateActivity extends ToolbarActivity {

    /**
     * Two result codes tell the caller which extra to read: RESULT_GROUP pairs with
     * RESULT_KEY_GROUP and RESULT_USER with RESULT_KEY_USER. Both are at or above
     * RESULT_FIRST_USER, so neither matches RESULT_OK or RESULT_CANCELED.
     */
    public static final int RESULT_USER  = RESULT_FIRST_USER + 1;
    public static final int RESULT_GROUP = RESULT_FIRST_USER;

    public static final String RESULT_KEY_USER  = "result_user";
    public static final String RESULT_KEY_GROUP = "result_group";

    @BindView(R.id.tab_layout) public TabLayout mTabLayout;
    @BindView(R.id.view_pager) public ViewPager mViewPager;

    /**
     * Read from the "group_id" extra and left at 0 when the intent has no extras; getItem copies
     * it into the user page's arguments.
     */
    public int groupId;

    public SearchView searchView;

    /**
     * Pages that take search text, filled by instantiateItem; a page is added once and never
     * removed.
     */
    public List<QueryFilter> fragments = new LinkedList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before the pager adapter is built below, because getItem reads groupId when it
        // creates the user page.
        Bundle args = getIntent().getExtras();
        if(args != null) {
            groupId = args.getInt("group_id");
        }

        super.onCreate(savedInstanceState);

        setTitle(R.string.title_add_chat_participant);
        setHomeButtonEnabled(true);

        // With only two pages, a limit of 3 keeps both fragments attached, so both are
        // instantiated, registered in fragments, and filtered even while not showing.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager()));
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_chat_create;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_chat_create, menu);

        // Kept in a field so onDestroy can detach the listener, an anonymous class that holds a
        // reference to this activity.
        searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit handling to the SearchView; filtering already
                // happens as the text changes.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // Each keystroke refilters every registered page, so both tabs show results for
                // the same text; returning true marks the change as handled.
                for(QueryFilter queryFilter : fragments) {
                    queryFilter.filter(query);
                }
                return true;
            }
        });

        return true;
    }

    @Override
    public void onDestroy() {
        if (searchView != null) {
            searchView.setOnQueryTextListener(null);
            searchView = null;
        }
        super.onDestroy();
    }

    public static void finishWithGroup(ChatCreateActivity activity, Group group) {
        u.a(activity);
        Intent resultData = new Intent();
        // Parceler wraps the group so it can travel as a Parcelable extra; the caller unwraps the
        // RESULT_KEY_GROUP extra when the code is RESULT_GROUP.
        Parcelable bundle = Parcels.wrap(group);
        resultData.putExtra(RESULT_KEY_GROUP, bundle);

        // The result is set before finish so it is delivered to the caller when this activity
        // closes.
        activity.setResult(RESULT_GROUP, resultData);
        activity.finish();
    }

    public static void finishWithUser(ChatCreateActivity activity, User user) {
        u.a(activity);
        // Same steps as finishWithGroup, for a single user, under RESULT_KEY_USER with code
        // RESULT_USER.
        Intent resultData = new Intent();
        Parcelable bundle = Parcels.wrap(user);
        resultData.putExtra(RESULT_KEY_USER, bundle);

        activity.setResult(RESULT_USER, resultData);
        activity.finish();
    }

    /**
     * Implemented by both page fragments; the activity calls filter with the current search text,
     * which may be empty.
     */
    public interface QueryFilter {
        void filter(String query);
    }

    /**
     * Non-static so getItem can read groupId and instantiateItem can call the finish helpers with
     * this activity.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Page 0 is the user list, given groupId under the key "groupId"; page 1 is the group
            // list. getCount limits positions to 0 and 1.
            if(position == 0) {
                Bundle args = new Bundle();
                args.putInt("groupId", groupId);
                UserChoiceFragment fragment = new UserChoiceFragment();
                fragment.setArguments(args);
                return fragment;
            } else if(position == 1) {
                return new GroupChoiceFragment();
            } else {
                return null;
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Every page is wired here, both one getItem made and one the fragment manager
            // restored, which skips getItem.
            Object item = super.instantiateItem(container, position);
            if (item instanceof UserChoiceFragment) {
                UserChoiceFragment fragment = (UserChoiceFragment) item;
                fragment.resultCallback = user -> finishWithUser(ChatCreateActivity.this, user);
                // The list adapter only exists once the fragment's view has been created
                if (fragment.adapter != null) {
                    fragment.adapter.itemListener = fragment.resultCallback;
                }
            } else if (item instanceof GroupChoiceFragment) {
                GroupChoiceFragment fragment = (GroupChoiceFragment) item;
                fragment.resultCallback = group -> finishWithGroup(ChatCreateActivity.this, group);
                if (fragment.adapter != null) {
                    fragment.adapter.clickListener = fragment::onGroupSelected;
                }
            }
            // instantiateItem can run again for the same fragment when a page is re-attached. The
            // contains check keeps each fragment in the list once, so it is filtered once per
            // keystroke.
            if (item instanceof QueryFilter && !fragments.contains(item)) {
                fragments.add((QueryFilter) item);
            }
            return item;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles follow the same position order as getItem; the tab layout reads them through
            // setupWithViewPager.
            if(position == 0) {
                return getString(R.string.title_user);
            } else if(position == 1) {
                return getString(R.string.title_group);
            }

            return null;
        }
    }

}
