package com.dalvivel.android.component.events.attendees;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.base.adapter.BaseRecyclerAdapter;

import b.w.u;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvivel.android.data.api.dto.RequestDTO;
import com.squareup.picasso.Picasso;

import uk.nihe.mobile.R;

/**
 * Lists the event's requests, followed by one extra footer row that opens the add-attendee flow.
 * The footer is always present, so an empty list still shows one row.
 */
public class EventAttendeesAdapter
        extends BaseRecyclerAdapter<RequestDTO, RecyclerView.ViewHolder> {
    
    /**
     * Read at bind time. A row bound while this is null gets no new click listeners.
     */
    public OnAttendeeDeleteListener attendeeListener;
    public View.OnClickListener footerClickListener;
    /**
     * Compared with each request's target id to choose view type 1. Rows only pick up a new value
     * when they are rebound, so notify the adapter after changing it.
     */
    public int currentUserId;
    
    
    public EventAttendeesAdapter(Context context) {
    }
    
    /**
     * Callbacks for row actions. doUpdateStatus is only called with "ACCEPT", "DECLINE" or
     * "MAYBE".
     */
    public interface OnAttendeeDeleteListener {
        void onAttendeeDelete(RequestDTO dto);
        
        void doUpdateStatus(RequestDTO dto, String status);
    }
    
    // View types: 0 = another attendee's request, 1 = the current user's pending request, 2 = "add attendee" footer
    @Override
    public RecyclerView.ViewHolder createViewHolder(View v, int viewType) {
        // Any view type other than 1 or 2 falls back to the plain request row.
        switch (viewType) {
            case 1:
                return new RequestSelfViewHolder(v);
            case 2:
                return new ActionAddViewHolder(v);
            default:
                return new RequestViewHolder(v);
        }
    }
    
    @Override
    public int getItemViewType(int position) {
        // Positions at or past items.size() are the footer. With 3 items, position 3 returns 2.
        if (position >= items.size()) {
            return 2;
        }
        else
            return items.get(position)
                        .getTarget()
                        .getId() == currentUserId && items.get(position)
                                                          .getStatus()
                                                          .equals("NONE") ? 1 : 0;
    }
    
    @Override
    public int getItemLayoutId(int viewType) {
        if (viewType == 2)
            return R.layout.list_item_action_add_attendee;
        else if (viewType == 1)
            return R.layout.list_item_event_request_self;
        else
            return R.layout.list_item_request;
    }
    
    @Override
    public int getItemCount() {
        // Adds one position for the footer, which getItemViewType maps to type 2.
        return super.getItemCount() + 1;
    }
    
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Switches on the holder's own view type, so each cast matches the holder that
        // createViewHolder built.
        switch (holder.getItemViewType()) {
            case 0:
                RequestViewHolder viewHolder = (RequestViewHolder) holder;
                final RequestDTO dto = items.get(position);
                String str;
                // Text and colour are set on every bind because holders are recycled. An unknown
                // status clears the text but keeps the previous colour.
                switch (dto.getStatus()) {
                    case "MAYBE":
                        str = viewHolder.mStringStatusMaybe;
                        viewHolder.mStatus.setText(str);
                        viewHolder.mStatus.setTextColor(viewHolder.mColorGray);
                        break;
                    case "DECLINE":
                        str = viewHolder.mStringStatusDeclined;
                        viewHolder.mStatus.setText(str);
                        viewHolder.mStatus.setTextColor(viewHolder.mColorRed);
                        break;
                    case "ACCEPT":
                        str = viewHolder.mStringStatusAccepted;
                        viewHolder.mStatus.setText(str);
                        viewHolder.mStatus.setTextColor(viewHolder.mColorGreen);
                        break;
                    case "NONE":
                        viewHolder.mStatus.setText(viewHolder.mStatusNone);
                        viewHolder.mStatus.setTextColor(viewHolder.mColorGray);
                        break;
                    default:
                        viewHolder.mStatus.setText("");
                        break;
                }
                // The avatar is requested by target id, with no load callback.
                Picasso.get()
                       .load(u.c(dto.getTarget()
                                    .getId()))
                       .into(viewHolder.mTargetAvatar, null);
                viewHolder.mTargetName.setText(dto.getTarget()
                                                  .getName());
                if (attendeeListener != null) {
                    viewHolder.mActionDelete.setOnClickListener(view -> attendeeListener.onAttendeeDelete(dto));
                }
                viewHolder.mRoot.setOnClickListener(view -> itemListener.onItemClick(dto));
                break;
            case 1:
                RequestSelfViewHolder selfViewHolder = (RequestSelfViewHolder) holder;
                final RequestDTO dtoSelf = items.get(position);
                // This row is only used for "NONE", so the label is fixed rather than switched.
                String strSelf = selfViewHolder.mStringStatusNone;
                selfViewHolder.mStatus.setText(strSelf);
                selfViewHolder.mStatus.setTextColor(selfViewHolder.mColorGray);
                Picasso.get()
                       .load(u.c(dtoSelf.getTarget()
                                        .getId()))
                       .into(selfViewHolder.mTargetAvatar, null);
                selfViewHolder.mTargetName.setText(dtoSelf.getTarget()
                                                          .getName());
                // Each reply button passes its fixed status string through doUpdateStatus.
                if (attendeeListener != null) {
                    selfViewHolder.mActionDelete.setOnClickListener(view -> attendeeListener.onAttendeeDelete(dtoSelf));
                    selfViewHolder.mActionAccept.setOnClickListener(view -> attendeeListener.doUpdateStatus(dtoSelf, "ACCEPT"));
                    selfViewHolder.mActionReject.setOnClickListener(view -> attendeeListener.doUpdateStatus(dtoSelf, "DECLINE"));
                    selfViewHolder.mActionMaybe.setOnClickListener(view -> attendeeListener.doUpdateStatus(dtoSelf, "MAYBE"));
                }
                break;
            case 2:
                // The footer has no backing item, so items.get would be out of range here.
                ActionAddViewHolder actionAddViewHolder = (ActionAddViewHolder) holder;
                if (footerClickListener != null) {
                    actionAddViewHolder.mRoot.setOnClickListener(footerClickListener);
                }
        }
    }
    
    /**
     * Row for another attendee's request, or for the user's own request once answered. Fields are
     * filled by ButterKnife.bind in the constructor.
     */
    public static class RequestViewHolder
            extends RecyclerView.ViewHolder {
        @BindView(R.id.root)
        public View mRoot;
        @BindView(R.id.target_avatar)
        public ImageView mTargetAvatar;
        @BindView(R.id.target_name)
        public TextView mTargetName;
        @BindView(R.id.action_delete)
        public View mActionDelete;
        @BindView(R.id.status)
        public TextView mStatus;
        @BindColor(R.color.red)
        public int mColorRed;
        @BindColor(R.color.green)
        public int mColorGreen;
        @BindColor(R.color.gray_medium)
        public int mColorGray;
        @BindString(R.string.request_status_attending)
        public String mStringStatusAccepted;
        @BindString(R.string.request_status_declined)
        public String mStringStatusDeclined;
        @BindString(R.string.request_status_maybe)
        public String mStringStatusMaybe;
        @BindString(R.string.request_status_none)
        public String mStatusNone;
    
        public RequestViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
    
    /**
     * Row for the current user's unanswered request, with accept, reject and maybe buttons.
     */
    public static class RequestSelfViewHolder
            extends RecyclerView.ViewHolder {
        @BindView(R.id.target_avatar)
        public ImageView mTargetAvatar;
        @BindView(R.id.target_name)
        public TextView mTargetName;
        @BindView(R.id.action_delete)
        public View mActionDelete;
        @BindView(R.id.status)
        public TextView mStatus;
        @BindView(R.id.button_accept)
        public Button mActionAccept;
        @BindView(R.id.button_reject)
        public Button mActionReject;
        @BindView(R.id.button_maybe)
        public Button mActionMaybe;
        @BindColor(R.color.gray_medium)
        public int mColorGray;
        @BindString(R.string.request_status_none)
        public String mStringStatusNone;
    
        public RequestSelfViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
    
    /**
     * Footer row. Only its root is bound, so it can take footerClickListener.
     */
    public static class ActionAddViewHolder
            extends RecyclerView.ViewHolder {
        @BindView(R.id.root)
        public View mRoot;
    
        public ActionAddViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
