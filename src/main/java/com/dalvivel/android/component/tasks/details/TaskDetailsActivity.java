/*
 * Shows one task in three swipeable tabs: details, assignees and comments. onCreate works out
 * which task to show from the launch intent before calling super.onCreate, then wires up the
 * pager, the tabs and their icons. The pager adapter builds each page's arguments from the same
 * fields, in the same order of preference: a parceled Task, then a numeric task id with mGroupId,
 * then a task name with mGroupId. It also records page 0 as the back handler that onBackPressed
 * asks first.
 */
package com.dalvivel.android.component.tasks.details;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.base.activity.ToolbarActivity;
import app.bundle.ParcelBundler;
import app.list.BackHandler;
import app.notify.AnalyticsLogger;

import butterknife.BindView;

import com.dalvivel.android.component.comments.CommentsFragment;
import com.dalvivel.android.component.tasks.assignees.TaskAssigneesFragment;
import com.dalvivel.android.model.Task;
import com.google.android.material.tabs.TabLayout;

import common.util.Utils;

import icepick.State;

import org.parceler.Parcels;

import uk.nihe.mobile.R;

public class TaskDetailsActivity extends ToolbarActivity {

	/**
	 * The Task is wrapped with Parceler under "extra_task", the key that onCreate unwraps.
	 */
	public static void start(Context context, Task task) {
		Intent starter = new Intent(context, TaskDetailsActivity.class);
		starter.putExtra("extra_task", Parcels.wrap(task));
		context.startActivity(starter);
	}

	/**
	 * The generated injector keeps these across recreation. mTaskId is boxed so that null can mean
	 * no numeric id was given, which sends every page down the task-name path.
	 */
	@State(ParcelBundler.class) public Task mTask;
	@State public Integer mTaskId;
	@State public String mTaskName;
	@State public int mGroupId;

	@BindView(R.id.tab_layout) public TabLayout mTabLayout;
	@BindView(R.id.view_pager) public ViewPager mViewPager;

	@Override public int getLayoutResId() {
		return R.layout.activity_task_details;
	}

	@Override public void onBackPressed() {
		// The details page gets the first chance to consume back, so it can ask about unsaved
		// edits. A null handler means page 0 has not been instantiated yet, and back goes
		// straight to the activity.
		if ((mDetailsFragment == null || !mDetailsFragment.handleBackPress())) {
			super.onBackPressed();
		}
	}

	@Override public void onCreate(Bundle savedInstanceState) {
		// extract data from extras
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			mTask = Parcels.unwrap(extras.getParcelable("extra_task"));

			AnalyticsLogger.logTaskEvent(this, mTask, "view_item");
		}

		// get data from initial deep link
		Uri data = getIntent().getData();
		if (data != null) {
			try {
				// Example: a link ending in "/42?group=7" gives mTaskId 42 and mGroupId 7. A last
				// segment such as "roof" fails to parse, and the catch keeps it as mTaskName. If
				// the id parses but the group is missing or not a number, mTaskId stays 42, and
				// the catch also sets mTaskName and takes the current group.
				mTaskId = Integer.parseInt(data.getLastPathSegment());

				String group = data.getQueryParameter("group");

				mGroupId = Integer.parseInt(group);
			} catch (NumberFormatException e) {
				mTaskName = data.getLastPathSegment();
				mGroupId = Utils.getCurrentGroup(this).getId();
			}
		}

		// The intent fields are set before this call, and the bound views are used only after it.
		super.onCreate(savedInstanceState);

		setTitle(R.string.title_task);
		setHomeButtonEnabled(true);

		// With three pages, a limit of 3 keeps every created page alive, so the details page keeps
		// its state while another tab is shown.
		mViewPager.setOffscreenPageLimit(3);
		mViewPager.setAdapter(new TaskPagerAdapter(getSupportFragmentManager()));

		mTabLayout.setupWithViewPager(mViewPager);

		// getCount returns 3, so this branch always runs. Icons are set after setupWithViewPager
		// because that call creates the tabs.
		if (mViewPager.getAdapter().getCount() == 3) {
			TabLayout.Tab tab = mTabLayout.getTabAt(0);
			tab.setIcon(R.drawable.ic_assignment);
			tab.getIcon().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);

			tab = mTabLayout.getTabAt(1);
			tab.setIcon(R.drawable.ic_person);
			tab.getIcon().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);

			tab = mTabLayout.getTabAt(2);
			tab.setIcon(R.drawable.ic_action_comment_white);
			tab.getIcon().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
		}
	}

	/**
	 * Set by instantiateItem when page 0 is made or restored, and null until then.
	 */
	public BackHandler mDetailsFragment;

	public class TaskPagerAdapter extends FragmentPagerAdapter {

		public TaskPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		/**
		 * Gives a title for each position, and null for any other position.
		 */
		@Override public CharSequence getPageTitle(int position) {
			switch (position) {
				case 0:
					return getString(R.string.title_task);
				case 1:
					return getString(R.string.title_assignees);
				case 2:
					return getString(R.string.action_comments);
			}
			return null;
		}

		/**
		 * Example: with mTask null, mTaskId 42 and mGroupId 7, page 0 gets newInstance(7, 42), the
		 * assignees page gets groupId 7 and taskId 42, and the comments page gets targetId 42.
		 */
		@Override public Fragment getItem(int position) {
			Fragment fragment = null;
			switch (position) {
				case 0:
					fragment = mTask != null
							? TaskDetailsFragment.newInstance(mTask.getGroup().getId(), mTask.getId())
							: mTaskId != null
							? TaskDetailsFragment.newInstance(mGroupId, mTaskId)
							: TaskDetailsFragment.newInstance(mGroupId, mTaskName);
					break;
				case 1: {
					Bundle fragmentArgs = new Bundle();
					if (mTask != null) {
						fragmentArgs.putInt("groupId", mTask.getGroup().getId());
						fragmentArgs.putInt("taskId", mTask.getId());
					} else if (mTaskId != null) {
						fragmentArgs.putInt("groupId", mGroupId);
						fragmentArgs.putInt("taskId", mTaskId);
					} else {
						// On the name path no task id is passed, only the name and the group.
						fragmentArgs.putString("taskName", mTaskName);
						fragmentArgs.putInt("groupId", mGroupId);
					}
					fragment = new TaskAssigneesFragment();
					fragment.setArguments(fragmentArgs);
					break;
				}
				case 2: {
					Bundle fragmentArgs = new Bundle();
					if (mTask != null) {
						fragmentArgs.putInt("groupId", mTask.getGroup().getId());
						fragmentArgs.putInt("targetType", 4);
						fragmentArgs.putInt("targetId", mTask.getId());
					} else if (mTaskId != null) {
						fragmentArgs.putInt("groupId", mGroupId);
						fragmentArgs.putInt("targetType", 4);
						fragmentArgs.putInt("targetId", mTaskId);
					} else {
						fragmentArgs.putInt("groupId", mGroupId);
						fragmentArgs.putInt("targetType", 4);
						fragmentArgs.putString("targetName", mTaskName);
					}
					fragment = new CommentsFragment();
					fragment.setArguments(fragmentArgs);
					break;
				}
			}
			return fragment;
		}

		@Override public int getCount() {
			return 3;
		}

		@Override public Object instantiateItem(ViewGroup container, int position) {
			// Page 0, made by getItem or restored by the fragment manager, handles back first.
			Object item = super.instantiateItem(container, position);
			if (position == 0) {
				mDetailsFragment = (BackHandler) item;
			}
			return item;
		}
	}
}
