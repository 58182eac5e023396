/*
 * Shows one crisis's dashboard: its name, start date and status, its assignees, and the files in
 * its folder, inside a swipe-refresh loading/content/error base fragment. The crisis comes in as a
 * fragment argument. onViewCreated fills the header and builds both adapters. loadData has the
 * presenter fetch the folder's files, and setData puts a file list into the files adapter. The
 * setData, getData and onDestroyView methods use filesAdapter, so onViewCreated must have run
 * first.
 */
package com.dalvivel.android.component.crisis.dashboard;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindView;

import com.dalvivel.android.DalvivelApplication;
import com.dalvivel.android.component.files.FilesAdapter;
import com.dalvivel.android.component.files.details.FileDetailsActivity;
import com.dalvivel.android.data.api.DalvivelApiService;
import com.dalvivel.android.model.Crisis;
import com.dalvivel.android.model.File;
import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs;

import app.base.fragment.SwipeRefreshLceFragment;
import app.bundle.args.CrisisBundler;
import app.crisis.dashboard.CrisisFilesPresenter;
import app.crisis.dashboard.CrisisFilesView;


import java.text.DateFormat;
import java.util.Date;
import java.util.List;

import uk.nihe.mobile.R;

@FragmentWithArgs
public class CrisisDashboardFragment extends SwipeRefreshLceFragment<List<File>, CrisisFilesView, CrisisFilesPresenter> implements CrisisFilesView {

    /**
     * Filled from the fragment arguments through CrisisBundler; the methods here dereference it
     * without a null check.
     */
    @Arg(bundler = CrisisBundler.class)
    public Crisis crisis;

    @SuppressWarnings({"WeakerAccess", "unused"})
    @BindView(R.id.filesRecyclerView)
    public RecyclerView mFilesRecyclerView;

    @SuppressWarnings({"WeakerAccess", "unused"})
    @BindView(R.id.usersRecyclerView)
    public RecyclerView mUsersRecyclerView;

    @SuppressWarnings({"WeakerAccess", "unused"})
    @BindView(R.id.name)
    public TextView mNameView;

    @SuppressWarnings({"WeakerAccess", "unused"})
    @BindView(R.id.date)
    public TextView mDateView;

    @SuppressWarnings({"WeakerAccess", "unused"})
    @BindView(R.id.status)
    public TextView mStatusView;

    /**
     * Status tint colors, set as plain ints by the view binding from resources.
     */
    @BindColor(R.color.green)
    public int mColorGreen;

    @BindColor(R.color.orange)
    public int mColorOrange;

    @BindColor(R.color.red)
    public int mColorRed;

    @BindColor(R.color.gray_dark)
    public int mColorGray;

    public FilesAdapter filesAdapter;

    public CrisisAssigneesAdapter assigneesAdapter;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_crisis_dashboard;
    }

    @Override
    public CrisisFilesPresenter createPresenter() {
        DalvivelApiService api = DalvivelApplication
                .getRetrofit(getContext()).create(DalvivelApiService.class);

        return new CrisisFilesPresenter(api);
    }

    @Override
    public void loadData(boolean isRefreshing) {
        CrisisFilesPresenter filesPresenter = this.presenter;
        File folder = crisis.getFolder();
        // Requests the folder's files with the remaining filter arguments null. Each emitted page
        // goes through CrisisFilesPresenter::flattenPage, each element becomes a new File, and
        // everything is gathered into one list emitted once. The isRefreshing flag and a false
        // third argument are passed through to the presenter.
        filesPresenter.loadData(filesPresenter.api.getGroupDirectoryFiles(folder.getAccountId(), folder.getGroupId(),
                folder.getId(), null, null, null, null, null)
                .flatMap(CrisisFilesPresenter::flattenPage).map(File::new).toList().toObservable(), isRefreshing, false);
    }

    @Override
    public List<File> getData() {
        return filesAdapter.items;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mNameView.setText(crisis.getFriendlyName());
        java.text.DateFormat dateFormat = DateFormat
                .getDateTimeInstance();
        // Date takes getStartDate as epoch milliseconds; the text uses the default locale's
        // date-time style.
        final String formattedDate = dateFormat.format(new Date(
                crisis.getStartDate()));
        mDateView.setText(formattedDate);
        mStatusView.setText(crisis.getStatus());

        // Matching is exact and case-sensitive: ACTIVE is red, EVALUATION orange, RESOLVED green,
        // and anything else, including a null status, gray.
        if ("ACTIVE".equals(crisis.getStatus())) {
            mStatusView.setBackgroundTintList(ColorStateList.valueOf(mColorRed));
        } else if ("EVALUATION".equals(crisis.getStatus())) {
            mStatusView.setBackgroundTintList(ColorStateList.valueOf(mColorOrange));
        } else if ("RESOLVED".equals(crisis.getStatus())) {
            mStatusView.setBackgroundTintList(ColorStateList.valueOf(mColorGreen));
        } else {
            mStatusView.setBackgroundTintList(ColorStateList.valueOf(mColorGray));
        }

        filesAdapter = new FilesAdapter(mFilesRecyclerView, getContext());
        // Tapping a file opens its details within the crisis's group.
        filesAdapter.itemListener = file -> FileDetailsActivity.start(
                getContext(), crisis.getGroup(), file);

        mFilesRecyclerView.setAdapter(filesAdapter);

        assigneesAdapter = new CrisisAssigneesAdapter();
        // Assignees come straight from the crisis object and are set once here; only the files
        // list is fetched through loadData.
        assigneesAdapter.setItems(crisis.getAssignees());

        mUsersRecyclerView.setAdapter(assigneesAdapter);
    }

    @Override
    public void onDestroyView() {
        // The files adapter's own Picasso is built with each view, so it is shut down with it.
        filesAdapter.picasso.shutdown();
        super.onDestroyView();
    }

    @Override
    public void setData(List<File> data) {
        final List<File> files = data;
        this.filesAdapter.setItems(files);
    }
}
