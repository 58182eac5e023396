/*
 * Shows a paged list of crises in a RecyclerView, building on a load-more base adapter that holds
 * the item list and the listeners. Every view type inflates the same row layout and gets a
 * CrisisViewHolder. Binding fills the row from the CrisisDto at that position, picking a status
 * color and a crisis type label. Row taps go through the holder to the adapter's item listener.
 */
package com.dalvivel.android.component.crisis;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvivel.android.data.api.dto.CrisisDto;

import app.base.adapter.LoadMoreAdapter;

import uk.nihe.mobile.R;

public class CrisisListAdapter extends LoadMoreAdapter<CrisisDto> {

  public CrisisListAdapter(RecyclerView recyclerView) {
    super(recyclerView);
  }

  @Override
  public int getItemLayoutId(int viewType) {
    return R.layout.list_item_crisis;
  }

  @Override
  public RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
    return new CrisisViewHolder(view);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    // Holders of any other type are left untouched here.
    if (viewHolder instanceof CrisisViewHolder) {
      CrisisViewHolder holder = (CrisisViewHolder) viewHolder;
      CrisisDto crisis = items.get(position);
      Context context = holder.itemView.getContext();
      holder.mName.setText(crisis.getFriendlyName());
      holder.mDescription.setText(
        context.getString(R.string.text_discussion_description, crisis.getCreator().getName()));
      holder.mStartDate.setText(context.getString(R.string.text_crisis_start_date,
        DateUtils.getRelativeTimeSpanString(crisis.getStartDate())));
      // The status text is shown as received and only its background color is mapped. An unknown
      // or null status gets gray.
      String status = crisis.getStatus();
      holder.mStatus.setText(status);
      if ("ACTIVE".equals(status)) {
        holder.mStatus.setBackgroundColor(holder.colorRed);
      } else if ("EVALUATION".equals(status)) {
        holder.mStatus.setBackgroundColor(holder.colorOrange);
      } else if ("RESOLVED".equals(status)) {
        holder.mStatus.setBackgroundColor(holder.colorGreen);
      } else {
        holder.mStatus.setBackgroundColor(holder.colorGray);
      }
      String crisisType = crisis.getCrisisType();
      // Five known codes map to localized labels, for example CRISIS_2_SERIOUS to crisis_serious.
      // Any other non-null code is shown raw, and null shows crisis_unknown.
      if ("CRISIS_1_WIDESPREAD".equals(crisisType)) {
        holder.mCrisisType.setText(R.string.crisis_widespread);
      } else if ("CRISIS_2_SERIOUS".equals(crisisType)) {
        holder.mCrisisType.setText(R.string.crisis_serious);
      } else if ("CRISIS_3_BUSINESS_DISRUPTION".equals(crisisType)) {
        holder.mCrisisType.setText(R.string.crisis_business_disruption);
      } else if ("CRISIS_4_REPUTATIONAL".equals(crisisType)) {
        holder.mCrisisType.setText(R.string.crisis_reputational);
      } else if ("SMOLDERING_CRISIS".equals(crisisType)) {
        holder.mCrisisType.setText(R.string.crisis_smoldering);
      } else if (crisisType != null) {
        holder.mCrisisType.setText(crisisType);
      } else {
        holder.mCrisisType.setText(R.string.crisis_unknown);
      }

      // The listener is read at bind time, so a row bound while itemListener is null gets no click
      // handler here.
      if (itemListener != null) {
        holder.mRoot.setOnClickListener(v -> holder.onCrisisClicked(crisis, v));
      }
    }
  }

  /**
   * Non-static so it can reach the enclosing adapter's itemListener when a row is tapped.
   */
  public class CrisisViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.root)
    public View mRoot;

    @BindView(R.id.status)
    public TextView mStatus;

    @BindView(R.id.name)
    public TextView mName;

    @BindView(R.id.description)
    public TextView mDescription;

    @BindView(R.id.crisisType)
    public TextView mCrisisType;

    @BindView(R.id.startDate)
    public TextView mStartDate;

    @BindColor(R.color.red)
    public int colorRed;

    @BindColor(R.color.orange)
    public int colorOrange;

    @BindColor(R.color.green)
    public int colorGreen;

    @BindColor(R.color.gray_dark)
    public int colorGray;

    public CrisisViewHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);
    }

    public void onCrisisClicked(CrisisDto crisis, View v) {
      itemListener.onItemClick(crisis);
    }
  }
}
