/*
 * Shows one crisis on a tabbed screen. start wraps the crisis in an intent extra, and onCreate
 * unwraps it into mCrisis before the base activity's onCreate runs. onCreate then sets the title
 * and attaches a pager whose tabs are built from that crisis. The dashboard is always the first
 * tab; a tasks tab follows only when the crisis has a task category, and a discussion tab appears
 * only when it has a discussion.
 */
package com.dalvivel.android.component.crisis.details;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;

import com.dalvivel.android.component.crisis.dashboard.CrisisDashboardFragment;
import com.dalvivel.android.component.discussions.details.DiscussionDetailsFragment;
import com.dalvivel.android.component.tasks.list.TasksListFragment;
import com.dalvivel.android.model.Crisis;
import com.dalvivel.android.model.Group;
import com.dalvivel.android.model.TaskCategory;
import com.google.android.material.tabs.TabLayout;

import app.base.activity.ToolbarActivity;
import app.bundle.ParcelBundler;
import app.crisis.dashboard.CrisisDashboardArgs;
import app.tasks.list.TasksListFragmentArgs;

import icepick.State;

import org.parceler.Parcels;

import uk.nihe.mobile.R;

public class CrisisDetailsActivity extends ToolbarActivity {

    @State(ParcelBundler.class)
    public Crisis mCrisis;

    @BindView(R.id.tab_layout)
    public TabLayout mTabLayout;

    @BindView(R.id.view_pager)
    public ViewPager mViewPager;

    public static void start(Context context, Crisis crisis) {
        Intent intent = new Intent(context, CrisisDetailsActivity.class);
        intent.putExtra("extra_crisis", Parcels.wrap(crisis));
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_crisis_details;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The extra is read before super.onCreate; without extras mCrisis keeps its current value,
        // and setTitle needs it to be non-null.
        final Bundle intentExtras = getIntent().getExtras();

        if (intentExtras != null) {
            final Parcelable crisisParcel = intentExtras.getParcelable("extra_crisis");
            this.mCrisis = Parcels.unwrap(crisisParcel);
        }

        super.onCreate(savedInstanceState);

        setTitle(mCrisis.getFriendlyName());
        setHomeButtonEnabled(true);

        // At most three tabs exist, so a limit of three keeps every page alive once created.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(new DetailsPagerAdapter(getSupportFragmentManager()));
        mTabLayout.setupWithViewPager(mViewPager);
    }

    public class DetailsPagerAdapter extends FragmentPagerAdapter {

        public DetailsPagerAdapter(FragmentManager fm) {
            // The 1 is the behavior flag that lets only the current page reach the resumed state.
            super(fm, 1);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            // Without a task category, position 1 falls through to the discussion, so a count of 2
            // then means dashboard and discussion. With a category but no discussion, count is 2
            // and only positions 0 and 1 are requested.
            switch (position) {
                case 0:
                    CrisisDashboardArgs dashboardBuilder = new CrisisDashboardArgs(mCrisis);
                    fragment = new CrisisDashboardFragment();
                    fragment.setArguments(dashboardBuilder.mArguments);
                    return fragment;
                case 1:
                    if (mCrisis.getTaskCategory() != null) {
                        Group group = mCrisis.getGroup();
                        TaskCategory taskCategory = mCrisis.getTaskCategory();
                        TasksListFragmentArgs tasksBuilder = new TasksListFragmentArgs(group, taskCategory);
                        fragment = new TasksListFragment();
                        fragment.setArguments(tasksBuilder.arguments);
                        return fragment;
                    }
                    // Without a task category the discussion takes the second tab
                case 2:
                    return DiscussionDetailsFragment.newInstanceFromDiscussion(mCrisis.getDiscussion());
            }
            return null;
        }

        @Override
        public int getCount() {
            // Example: with both a task category and a discussion the count is 3; with a
            // discussion alone it is 2.
            int count = 1;
            if (mCrisis.getTaskCategory() != null) {
                count++;
            }
            if (mCrisis.getDiscussion() != null) {
                count++;
            }
            return count;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Uses the same fall-through as getItem so each title matches its page.
            switch (position) {
                case 0:
                    return getString(R.string.title_dashboard);
                case 1:
                    if (mCrisis.getTaskCategory() != null) {
                        return getString(R.string.title_tasks);
                    }
                case 2:
                    return getString(R.string.title_discussion);
            }
            return null;
        }
    }
}
