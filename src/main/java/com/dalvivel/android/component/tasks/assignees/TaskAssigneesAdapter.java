/*
 * Shows a task's assignment requests as a list with one extra row at the end for adding an
 * assignee. Each position maps to one of three view types, and each type maps to a layout and a
 * holder class. onBindViewHolder then fills the holder and attaches whichever callbacks the owner
 * has set. The row for the current user's own pending request gets accept and reject buttons, all
 * other requests show a coloured status, and the last row forwards taps to addClickListener.
 * Owners set currentUserId and the listeners before rows are bound, since all of them are read at
 * bind time.
 */
package com.dalvivel.android.component.tasks.assignees;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import b.w.u;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import app.base.adapter.BaseRecyclerAdapter;

import com.dalvivel.android.data.api.dto.RequestDTO;
import com.squareup.picasso.Picasso;

import uk.nihe.mobile.R;

public class TaskAssigneesAdapter extends BaseRecyclerAdapter<RequestDTO, RecyclerView.ViewHolder> {
    /**
     * View type codes; getItemViewType returns them and both getItemLayoutId and createViewHolder
     * switch on them, so the three must stay in step.
     */
    public static final int TYPE_ITEM = 0;
    public static final int TYPE_SELF = 1;
    public static final int TYPE_ACTION_ADD = 2;

    /**
     * Without assigneeActionListener the delete controls get no handler (it removes the request);
     * without itemClickListener rows and the accept and reject buttons get none (it asks for the
     * request's new status).
     */
    public ItemCallback<RequestDTO> assigneeActionListener, itemClickListener;
    public View.OnClickListener addClickListener;
    /**
     * Compared with each request's target id to spot the current user's own request; while it is
     * left at 0, no target matches unless its id is 0.
     */
    public int currentUserId;

    /**
     * The context is not kept or used.
     */
    public TaskAssigneesAdapter(Context context) {
    }

    @Override
    public int getItemViewType(int position) {
        // Positions past the last request are the add row: with three requests getItemCount is 4,
        // and position 3 yields TYPE_ACTION_ADD. For the other positions, each request's target
        // and status must be non-null.
        if (position >= items.size())
            return TYPE_ACTION_ADD;

        // the current user's own pending request gets accept/reject actions
        return items.get(position).getTarget().getId() == currentUserId &&
            items.get(position).getStatus().equals("NONE")
            ? TYPE_SELF
            : TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        return super.getItemCount() + 1; // the additional +1 to show the add action item
    }

    @Override
    public int getItemLayoutId(int viewType) {
        switch (viewType) {
            case TYPE_ACTION_ADD:
                return R.layout.list_item_action_add_assignee;
            case TYPE_SELF:
                return R.layout.list_item_request_self;
            default:
                return R.layout.list_item_request_task;
        }
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, int i) {
        // The default label shares the TYPE_ITEM branch, so an unknown view type still gets a
        // RequestViewHolder.
        switch (i) {
            default:
            case TYPE_ITEM:
                return new RequestViewHolder(view);

            case TYPE_SELF:
                return new RequestSelfViewHolder(view);

            case TYPE_ACTION_ADD:
                return new ActionAddViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Switches on the holder's own view type, which is the value getItemViewType returned for
        // this position.
        switch (holder.getItemViewType()) {
            case TYPE_ITEM:
                RequestViewHolder rVh = (RequestViewHolder) holder;
                final RequestDTO request = items.get(position);
                // mStatus may be null when the row layout has no status view, since the binding
                // uses plain findViewById.
                if (rVh.mStatus != null) {
                    // Status strings map to text and colour: ACCEPT green, NONE gray, REJECT red.
                    // Any other value blanks the text and leaves the colour as it was.
                    switch (request.getStatus()) {
                        case "ACCEPT":
                            rVh.mStatus.setText(rVh.mStringStatusAccepted);
                            rVh.mStatus.setTextColor(rVh.mColorGreen);
                            break;

                        case "NONE":
                            rVh.mStatus.setText(rVh.mStatusNone);
                            rVh.mStatus.setTextColor(rVh.mColorGray);
                            break;

                        case "REJECT":
                            rVh.mStatus.setText(rVh.mStringStatusRejected);
                            rVh.mStatus.setTextColor(rVh.mColorRed);
                            break;

                        default:
                            rVh.mStatus.setText("");
                            break;
                    }
                }
                // The avatar load passes no callback, so load results are not reported here.
                Picasso.get().load(u.c(request.getTarget().getId())).into(rVh.mTargetAvatar, null);
                rVh.mTargetName.setText(request.getTarget().getName());

                // Handlers are attached only when a listener is set at bind time. The lambdas
                // capture this row's request, so a tap reports the request bound last.
                if (assigneeActionListener != null) {
                    rVh.mActionDelete.setOnClickListener((t) -> {
                        assigneeActionListener.onItemClick(request);
                    });
                }
                if (itemClickListener != null) {
                    rVh.mRoot.setOnClickListener((t) -> itemClickListener.onItemClick(request));
                }
                break;

            // This branch only ever sees NONE requests, so the status is fixed to the none text in
            // gray.
            case TYPE_SELF:
                RequestSelfViewHolder srVh = (RequestSelfViewHolder) holder;
                final RequestDTO requestSelf = items.get(position);

                srVh.mStatus.setText(srVh.mStringStatusNone);
                srVh.mStatus.setTextColor(srVh.mColorGray);

                Picasso.get().load(u.c(requestSelf.getTarget().getId())).into(srVh.mTargetAvatar, null);

                srVh.mTargetName.setText(requestSelf.getTarget().getName());

                if (assigneeActionListener != null) {
                    srVh.mActionDelete.setOnClickListener((t) -> {
                        assigneeActionListener.onItemClick(requestSelf);
                    });
                }
                // Accept and reject make the same call with the same request, so the listener
                // cannot tell from its argument which button was pressed.
                if (itemClickListener != null) {
                    srVh.mActionAccept.setOnClickListener((t) -> {
                        itemClickListener.onItemClick(requestSelf);
                    });

                    srVh.mActionReject.setOnClickListener((t) -> {
                        itemClickListener.onItemClick(requestSelf);
                    });
                }
                break;

            // The add row carries no data; it only forwards root taps to addClickListener.
            case TYPE_ACTION_ADD:
                ActionAddViewHolder aVh = (ActionAddViewHolder) holder;
                if (addClickListener != null) {
                    aVh.mRoot.setOnClickListener(addClickListener);
                }
                break;
        }
    }

    /**
     * ButterKnife.bind fills the annotated fields, including the colours and strings resolved once
     * per holder.
     */
    public static class RequestViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.root)        public View mRoot;
        @BindView(R.id.target_avatar)
        public ImageView mTargetAvatar;
        @BindView(R.id.target_name) public TextView mTargetName;
        @BindView(R.id.action_delete)
        public View mActionDelete;
        @BindView(R.id.status)      public TextView mStatus;
        @BindColor(R.color.red)         public int mColorRed;
        @BindColor(R.color.green)       public int  mColorGreen;
        @BindColor(R.color.gray_medium) public int  mColorGray;
        @BindString(R.string.request_status_accepted)   public String mStringStatusAccepted;
        @BindString(R.string.request_status_rejected)   public String mStringStatusRejected;
        @BindString(R.string.request_status_none)       public String mStatusNone;

        public RequestViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * This holder has no root view, so itemClickListener reaches it only through the accept and
     * reject buttons.
     */
    public static class RequestSelfViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.target_avatar)
        public ImageView mTargetAvatar;
        @BindView(R.id.target_name)
        public TextView mTargetName;
        @BindView(R.id.action_delete)
        public View mActionDelete;
        @BindView(R.id.status) public TextView  mStatus;
        @BindView(R.id.button_accept)
        public Button mActionAccept;
        @BindView(R.id.button_reject)
        public Button mActionReject;

        @BindColor(R.color.gray_medium) public int mColorGray;
        @BindString(R.string.request_status_none)   public String mStringStatusNone;

        public RequestSelfViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public static class ActionAddViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.root)        public View mRoot;

        public ActionAddViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface AssigneeActionListener {
        void showStatusDialog(RequestDTO request);
        void accept(RequestDTO request);
        void reject(RequestDTO request);
    }
}
