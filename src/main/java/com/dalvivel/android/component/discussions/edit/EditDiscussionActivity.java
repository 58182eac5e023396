/*
 * Screen for creating or editing a discussion's title and HTML details. A discussion passed as
 * "extra_discussion" selects edit mode and seeds the editors; on recreation, the @State strings
 * refill them instead. Saving, from the menu or the back dialog, builds a new Discussion and
 * returns it as "result_task_data" with RESULT_OK before finishing.
 */
package com.dalvivel.android.component.discussions.edit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.dalvivel.android.model.Discussion;
import com.dalvivel.android.widget.RichTextEditView;

import com.afollestad.materialdialogs.MaterialDialog;
import app.base.activity.ToolbarActivity;

import icepick.State;

import org.parceler.Parcels;

import uk.nihe.mobile.R;

import app.bundle.ParcelBundler;

public class EditDiscussionActivity extends ToolbarActivity
{
	/**
	 * Starts for a result with request code 0 and no extras, so this path always opens in create
	 * mode.
	 */
	public static void start(final Fragment fragment)
	{
		final Intent intent = new Intent(fragment.getContext(), EditDiscussionActivity.class);
		fragment.startActivityForResult(intent, 0);
	}

	@State(ParcelBundler.class)
	public Discussion mDiscussion;
	@State
	public String mTitle;
	@State
	public String mDetails;

	@BindView(butterknife.R.id.title)
	public EditText mTitleView;
	@BindView(R.id.details)
	public RichTextEditView mDetailsView;

	@Override
	public int getLayoutResId()
	{
		return R.layout.activity_edit_discussion;
	}

	@Override
	public void onCreate(final Bundle savedInstanceState)
	{
		final Bundle extras = getIntent().getExtras();
		if (extras != null)
		{
			final Parcelable parcelable = extras.getParcelable("extra_discussion");
			mDiscussion = Parcels.unwrap(parcelable);
		}
		super.onCreate(savedInstanceState);

		// A null mDiscussion, as when no extra was given, selects the create title.
		setTitle(mDiscussion == null ? getString(R.string.title_create_discussion) : getString(R.string.title_edit_discussion));
		mDetailsView.setPlaceholder(getString(R.string.hint_discussion_details));
		setHomeButtonEnabled(true);
		// This branch is checked first so that text in progress, which onSaveInstanceState copied
		// into mTitle and mDetails, wins over the original discussion's values.
		if (savedInstanceState != null)
		{
			mTitleView.setText(mTitle);
			mDetailsView.getRichEditor().setHtml(mDetails);
		}
		else if (mDiscussion != null)
		{
			mTitle = mDiscussion.getFriendlyName();
			mDetails = mDiscussion.getDescription();
			mTitleView.setText(mTitle);
			mDetailsView.getRichEditor().setHtml(mDetails);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu)
	{
		getMenuInflater().inflate(R.menu.menu_create_task, menu);
		final MenuItem save = menu.findItem(R.id.action_save);
		save.setOnMenuItemClickListener(item -> {
			// Only a non-empty title is saved; otherwise an error is set on the title field and
			// the screen stays open. Returning true marks the click as handled.
			if (!mTitleView.getText().toString().isEmpty())
			{
				saveDiscussion();
			}
			else
			{
				mTitleView.setError(getString(R.string.error_task_title_empty));
			}
			return true;
		});
		return true;
	}

	@Override
	public void onSaveInstanceState(final Bundle outState)
	{
		// The views are copied into the @State fields before super runs, so the state that gets
		// saved holds the current text.
		mTitle = mTitleView.getText().toString();
		mDetails = mDetailsView.getRichEditor().getHtml();
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onBackPressed()
	{
		// An empty title closes the screen without setting a result. Otherwise the dialog's save
		// and discard buttons call saveDiscussion or finish, and cancel has no callback.
		if (mTitleView.getText().toString().isEmpty())
		{
			Toast.makeText(EditDiscussionActivity.this, R.string.message_no_data, Toast.LENGTH_SHORT).show();
			finish();
		}
		else
		{
			final MaterialDialog.Builder builder = new MaterialDialog.Builder(this).content(R.string.title_dialog_save_discard).positiveText(R.string.action_save).negativeText(R.string.action_discard).neutralText(android.R.string.cancel);
			builder.onPositive((dialog, which) -> saveDiscussion());
			builder.onNegative((dialog, which) -> finish());
			builder.show();
		}
	}

	public final void saveDiscussion()
	{
		final Intent data = new Intent();
		final Discussion.Builder builder = new Discussion.Builder();
		// The id comes from the edited discussion, or is 0 when creating. Title and details are
		// read from the views, not from the @State fields.
		Discussion result = builder.id(mDiscussion != null ? mDiscussion.getId() : 0)
				.friendlyName(mTitleView.getText().toString())
				.description(mDetailsView.getRichEditor().getHtml())
				.build();
		data.putExtra("result_task_data", Parcels.wrap(result));
		// When the activity is embedded in a parent, the result is set on the parent instead;
		// either way it is set before finish.
		if (getParent() == null)
		{
			setResult(Activity.RESULT_OK, data);
		}
		else
		{
			getParent().setResult(Activity.RESULT_OK, data);
		}
		finish();
	}
}
