/*
 * Shows a list of requests, with a single loading row or empty-message row standing in for the
 * list when appropriate. getItemViewType maps each request's name to a view type, getItemLayoutId
 * maps the type to a layout, and createViewHolder picks a RequestViewHolder or a bare placeholder
 * for it. Binding fills the row's text from the request's context object and wires each present
 * button to report an action string to the RequestActionListener.
 */
package com.dalvivel.android.component.requests;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.base.adapter.BaseRecyclerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvivel.android.data.api.dto.EventDTO;
import com.dalvivel.android.data.api.dto.FileDTO;
import com.dalvivel.android.data.api.dto.RequestDTO;
import com.dalvivel.android.data.api.dto.TaskDTO;

import uk.nihe.mobile.R;

public class RequestsDialogAdapter extends BaseRecyclerAdapter<RequestDTO, RecyclerView.ViewHolder> {

    /**
     * Used only to format the request strings from resources.
     */
    public final Context context;
    /**
     * While true, the adapter shows one loading row whatever the items are.
     */
    public boolean loading;
    /**
     * Optional: buttons get click listeners only if this is set when a row is bound.
     */
    public RequestActionListener actionListener;

    public RequestsDialogAdapter(Context context) {
        super();
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View itemView, int itemType) {
        // Types 1 and 2 fall through to the placeholder, which binds no views.
        switch (itemType) {
            case 3:
            case 4:
            case 5:
            case 0:
                return new RequestViewHolder(itemView);
        }

        return new PlaceholderViewHolder(itemView);
    }

    // View types: 0 generic request, 1 loading, 2 empty, 3 event, 4 file, 5 task
    @Override
    public int getItemViewType(int position) {

        // Loading wins over everything else, so the single row is the loading row even when items
        // exist.
        if (loading) {
            return 1;
        }

        if (items.isEmpty()) {
            return 2;
        }

        RequestDTO requestDTO = items.get(position);

        // Exact string match. For example, "requests.event" gives 3 and the event layout, while
        // any unrecognised name gives 0 and the generic layout.
        if ("requests.task".equals(requestDTO.getRequestName())) {
            return 5;
        }

        if ("requests.event".equals(requestDTO.getRequestName())) {
            return 3;
        }

        if ("requests.filerecord".equals(requestDTO.getRequestName())) {
            return 4;
        }


        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        // Loading and empty rows use the placeholder, so items.get is never called for a position
        // that has no item.
        if (viewHolder instanceof RequestViewHolder) {
            RequestViewHolder requestViewHolder = (RequestViewHolder) viewHolder;
            RequestDTO requestDTO = items.get(position);

            String text = null;

            // The name and the context type must both match. A "requests.task" whose context is
            // not a TaskDTO still uses the task layout but shows the raw request name.
            if ("requests.task".equals(requestDTO.getRequestName()) &&
                    requestDTO.getContext() instanceof TaskDTO) {
                TaskDTO task = (TaskDTO) requestDTO.getContext();
                text = context.getString(R.string.requests_task, requestDTO.getSource().getName(), task.getFriendlyName());
            } else if ("requests.event".equals(requestDTO.getRequestName()) &&
                    requestDTO.getContext() instanceof EventDTO) {
                EventDTO event = (EventDTO) requestDTO.getContext();
                text = context.getString(R.string.requests_event, requestDTO.getSource().getName(), event.getFriendlyName());
            } else if ("requests.filerecord".equals(requestDTO.getRequestName()) &&
                    requestDTO.getContext() instanceof FileDTO) {
                FileDTO fileDTO = (FileDTO) requestDTO.getContext();
                text = context.getString(R.string.requests_file, requestDTO.getSource().getName(), fileDTO.getFriendlyName());
            } else {
                text = requestDTO.getRequestName();
            }

            requestViewHolder.mText.setText(text);

            if (actionListener != null) {
                if (requestViewHolder.mActionAccept != null) {
                    // Each lambda captures this binding's request, so a click reports the request
                    // the row currently shows.
                    requestViewHolder.mActionAccept.setOnClickListener(v -> requestViewHolder.accept(requestDTO, v));
                }

                if (requestViewHolder.mActionReject != null) {
                    requestViewHolder.mActionReject.setOnClickListener(v -> requestViewHolder.reject(requestDTO, v));
                }

                if (requestViewHolder.mActionMaybe != null) {
                    requestViewHolder.mActionMaybe.setOnClickListener(v -> requestViewHolder.maybe(requestDTO, v));
                }

                if (requestViewHolder.mActionDecline != null) {
                    requestViewHolder.mActionDecline.setOnClickListener(v -> requestViewHolder.decline(requestDTO, v));
                }
            }
        }

    }

    @Override
    public int getItemCount() {

        int count = super.getItemCount();

        // Loading with three items gives 1, and an empty list gives 1 for the message row.
        // Otherwise the result is the item count.
        return loading || count == 0 ? 1 : count;
    }

    @Override
    public int getItemLayoutId(int typeId) {
        switch (typeId) {
            case 0:
                return R.layout.list_item_request2;
            case 2:
                return R.layout.layout_message_no_requests;
            case 3:
                return R.layout.list_item_requests_event;
            case 4:
                return R.layout.list_item_requests_file;
            case 5:
                return R.layout.list_item_requests_task;
        }

        // Type 1 and any unmapped type get the loading layout.
        return R.layout.list_item_loading;
    }

    public interface RequestActionListener {
        /**
         * action is one of "ACCEPT", "REJECT", "MAYBE" or "DECLINE", sent by the matching
         * RequestViewHolder method.
         */
        void onAction(RequestDTO requestDTO, String action);
    }

    public static class PlaceholderViewHolder extends RecyclerView.ViewHolder {
        public PlaceholderViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Non-static so its button handlers can reach the adapter's actionListener.
     */
    public class RequestViewHolder extends RecyclerView.ViewHolder {

        @BindView(butterknife.R.id.text)
        public TextView mText;
        @BindView(R.id.button_accept)
        public Button mActionAccept;
        @BindView(R.id.button_reject)
        public Button mActionReject;
        @BindView(R.id.button_maybe)
        public Button mActionMaybe;
        @BindView(R.id.button_decline)
        public Button mActionDecline;

        public RequestViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Reads actionListener when the click happens, not when the row was bound.
         */
        public void accept(RequestDTO requestDTO, View view) {
            actionListener.onAction(requestDTO, "ACCEPT");
        }

        public void reject(RequestDTO requestDTO, View view) {
            actionListener.onAction(requestDTO, "REJECT");
        }

        public void maybe(RequestDTO requestDTO, View view) {
            actionListener.onAction(requestDTO, "MAYBE");
        }

        public void decline(RequestDTO requestDTO, View view) {
            actionListener.onAction(requestDTO, "DECLINE");
        }
    }
}
