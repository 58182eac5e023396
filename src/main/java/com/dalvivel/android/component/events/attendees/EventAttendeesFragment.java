package com.dalvivel.android.component.events.attendees;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.fragment.SwipeRefreshLceFragment;
import app.requests.RequestCompletionObserver;
import app.requests.RequestErrorObserver;
import app.requests.RequestsPresenter;
import app.requests.RequestsView;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dalvivel.android.DalvivelApplication;
import com.dalvivel.android.component.users.UsersChoiceDialogAdapter;
import com.dalvivel.android.data.api.DalvivelApiService;
import com.dalvivel.android.data.api.dto.RequestDTO;
import com.dalvivel.android.model.User;
import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs;

import icepick.State;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Collection;
import java.util.List;

import uk.nihe.mobile.R;

/**
 * Shows an event's attendee requests. The event is identified by mEventId when set, otherwise by
 * mEventName, within mGroupId.
 */
@FragmentWithArgs
public class EventAttendeesFragment
        extends SwipeRefreshLceFragment<List<RequestDTO>, RequestsView, RequestsPresenter>
        implements RequestsView {
    @BindView(R.id.recyclerView)
    public RecyclerView mRecyclerView;
    
    /**
     * Unboxed to int wherever it is used, so it must be set even though required is false.
     */
    @Arg(required = false)
    @State
    public Integer mGroupId;
    @Arg(required = false)
    @State
    public Integer mEventId;
    @Arg(required = false)
    @State
    public String mEventName;
    /**
     * Zero means the current user is not known yet. loadData then fetches the user together with
     * the requests.
     */
    @State
    public int mCurrentUserId;
    /**
     * Zero or less means no limit on how many attendees can be added.
     */
    @State
    public int mEventAttendeeLimit;
    
    public EventAttendeesAdapter attendeeAdapter;
    public UsersChoiceDialogAdapter usersChoiceAdapter;
    
    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_assignees;
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        
        // Copies the restored user id before the adapter is attached to the list.
        attendeeAdapter = new EventAttendeesAdapter(getContext());
        attendeeAdapter.currentUserId = mCurrentUserId;
        attendeeAdapter.notifyDataSetChanged();
        attendeeAdapter.attendeeListener = new EventAttendeesAdapter.OnAttendeeDeleteListener() {
            @Override
            public void onAttendeeDelete(RequestDTO dto) {
                // The presenter is always the RequestsPresenter built in createPresenter.
                RequestsPresenter presenter = EventAttendeesFragment.this.presenter;
                if (mEventId == null) {
                    return;
                }
                int groupId = mGroupId;
                int eventId = mEventId;
                presenter.api.deleteGroupEventRequest(groupId, eventId, dto.getId())
                             .subscribeOn(Schedulers.io())
                             .observeOn(AndroidSchedulers.mainThread())
                             .subscribe(new RequestErrorObserver(presenter));
                // Removes the row locally straight away, without waiting for the delete call.
                // Matching is by request id and stops at the first match.
                for (int i = 0; i < attendeeAdapter.items.size(); i++) {
                    if (attendeeAdapter.items.get(i).getId().equals(dto.getId())) {
                        attendeeAdapter.items.remove(i);
                        attendeeAdapter.notifyItemRemoved(i);
                        break;
                    }
                }
            }
            
            @Override
            public void doUpdateStatus(RequestDTO dto, String status) {
                RequestsPresenter presenter = EventAttendeesFragment.this.presenter;
                if (mEventId == null) {
                    return;
                }
                int groupId = mGroupId;
                int eventId = mEventId;
                // Sends a copy of the request with the new status. The list itself is not changed
                // here.
                presenter.updateRequest(groupId, eventId, new RequestDTO.Builder(dto).status(status).build());
            }
        };
        attendeeAdapter.footerClickListener = footerView -> {
            // Stays 0 when there is no limit. Example: a limit of 10 with 7 requests allows 3
            // more; with 10 requests a toast shows and no dialog opens. All requests count,
            // whatever their status.
            int maxAttendees = 0;
            if (mEventAttendeeLimit > 0) {
                final int currentAttendees = attendeeAdapter.items.size();
                if (currentAttendees >= mEventAttendeeLimit) {
                    Toast.makeText(getContext(),
                            R.string.message_users_add_unavailable,
                            Toast.LENGTH_SHORT)
                         .show();
                    return;
                }
                maxAttendees = mEventAttendeeLimit - currentAttendees;
            }
            // A new choice adapter is built on every open. setLoading and showSuggestions act on
            // the latest one.
            usersChoiceAdapter = new UsersChoiceDialogAdapter(getContext(), maxAttendees);
            MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(getContext());
            dialogBuilder.title(R.string.title_attendees_add);
            dialogBuilder.adapter(usersChoiceAdapter, null);
            dialogBuilder.positiveText(android.R.string.ok);
            dialogBuilder.negativeText(android.R.string.cancel);
            dialogBuilder.onPositive((d, w) -> {
                final RequestsPresenter presenter = this.presenter;
                if (mEventId == null) {
                    return;
                }
                int groupId = mGroupId;
                int eventId = mEventId;
                Collection<User> users = usersChoiceAdapter.selectedUsers;
                // An empty selection sends nothing.
                if (!users.isEmpty()) {
                    presenter.getView()
                             .showLoading(false);
                    // Fetches the current user first, so createRequests receives it. The work runs
                    // on the io scheduler and the result is observed on the main thread.
                    presenter.api
                             .getCurrentUser()
                             .subscribeOn(Schedulers.io())
                             .flatMapCompletable(user -> presenter.createRequests(users, groupId, eventId, user))
                             .observeOn(AndroidSchedulers.mainThread())
                             .subscribe(new RequestCompletionObserver(presenter));
                }
            });
            dialogBuilder.show();
            // The dialog is shown before members load. Loading stays on until onSuggestionsLoaded
            // or onSuggestionsError answers.
            RequestsPresenter requestsPresenter = this.presenter;
            int groupId = mGroupId;
            requestsPresenter.getView()
                             .setLoading(true);
            requestsPresenter.api.getGroupMembers(groupId)
                                 .subscribeOn(Schedulers.io())
                                 .flatMap(Observable::fromIterable)
                                 .filter(user -> requestsPresenter.shouldSuggest(user))
                                 .map(User::new)
                                 .toList()
                                 .observeOn(AndroidSchedulers.mainThread())
                                 .subscribe(users -> requestsPresenter.onSuggestionsLoaded(users),
                                         error -> requestsPresenter.onSuggestionsError(error));
        };
        attendeeAdapter.itemListener = this::showStatusDialog;
        mRecyclerView.setAdapter(attendeeAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder dividerBuilder = new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(getContext());
        dividerBuilder.sizeResId(R.dimen.list_divider_size);
        dividerBuilder.marginResId(R.dimen.activity_horizontal_margin);
        dividerBuilder.colorResId(R.color.colorListDivider);
        mRecyclerView.addItemDecoration(new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration(dividerBuilder));
    }
    
    @Override
    public void setData(List<RequestDTO> data) {
        // An event opened by name takes its id from its requests' context key.
        if (mEventId == null && !data.isEmpty() && data.get(0).getContextKey() != null) {
            mEventId = (int) data.get(0).getContextKey().getObjectId();
        }
        // Fills the same list object in place, because getData and getRequests return it.
        attendeeAdapter.items.clear();
        attendeeAdapter.items.addAll(data);
        attendeeAdapter.notifyDataSetChanged();
    }
    
    @Override
    public List<RequestDTO> getData() {
        return attendeeAdapter.items;
    }
    
    @Override
    public void setLoading(boolean loading) {
        // Only affects the user choice adapter. Nothing happens before the add dialog has first
        // opened.
        if (usersChoiceAdapter != null) {
            usersChoiceAdapter.loading = loading;
        }
    }
    
    @Override
    public void loadData(boolean pullToRefresh) {
        if (mEventId != null) {
            RequestsPresenter presenter = this.presenter;
            int groupId = mGroupId;
            int eventId = mEventId;
            // With no known user id, zip waits for both the requests and the current user, then
            // lets attachCurrentUser combine them.
            presenter.loadData(presenter.getView().getCurrentUserId() == 0
                    ? Observable.zip(presenter.api.getGroupEventRequests(groupId, eventId),
                    presenter.api.getCurrentUser().toObservable(),
                    (requests, user) -> presenter.attachCurrentUser(requests, user))
                    : presenter.api.getGroupEventRequests(groupId, eventId), pullToRefresh, false);
        }
        else {
            RequestsPresenter presenter = this.presenter;
            int groupId = mGroupId;
            String eventName = mEventName;
            presenter.loadData(presenter.getView().getCurrentUserId() == 0
                    ? Observable.zip(presenter.api.getGroupEventRequests(groupId, eventName),
                    presenter.api.getCurrentUser().toObservable(),
                    (requests, user) -> presenter.attachCurrentUserForName(requests, user))
                    : presenter.api.getGroupEventRequests(groupId, eventName), pullToRefresh, false);
        }
    }
    
    @Override
    public List<RequestDTO> getRequests() {
        return attendeeAdapter.items;
    }
    
    @Override
    public int getCurrentUserId() {
        return mCurrentUserId;
    }
    
    @Override
    public void setCurrentUserId(int currentUserId) {
        mCurrentUserId = currentUserId;
        // The field is set at once. The adapter update is posted to the UI thread because this may
        // be called from elsewhere.
        requireActivity().runOnUiThread(() -> {
            attendeeAdapter.currentUserId = mCurrentUserId;
            attendeeAdapter.notifyDataSetChanged();
        });
    }
    
    @Override
    public RequestsPresenter createPresenter() {
        DalvivelApiService apiService = DalvivelApplication.getRetrofit(getContext())
                                                         .create(DalvivelApiService.class);
        return new RequestsPresenter(apiService);
    }
    
    @Override
    public void showSuggestions(List<User> users) {
        // Replaces the suggestions. Ignored if the add dialog has never been opened.
        if (usersChoiceAdapter != null) {
            usersChoiceAdapter.items.clear();
            usersChoiceAdapter.items.addAll(users);
            usersChoiceAdapter.notifyDataSetChanged();
        }
    }
    
    public final void showStatusDialog(RequestDTO dto) {
        MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(getContext());
        dialogBuilder.title(getString(R.string.title_dialog_attendee_status,
                dto.getTarget()
                   .getName()));
        dialogBuilder.items(R.array.event_statuses);
        dialogBuilder.itemsCallback((dialog, itemView, which, text) -> {
            RequestsPresenter presenter = this.presenter;
            // Indices 0, 1 and 2 map to ACCEPT, DECLINE and MAYBE, so event_statuses must keep
            // that order. Any other index does nothing.
            switch (which) {
                case 0:
                    presenter.updateRequest(mGroupId, mEventId, new RequestDTO.Builder(dto).status("ACCEPT").build());
                    break;
                case 1:
                    presenter.updateRequest(mGroupId, mEventId, new RequestDTO.Builder(dto).status("DECLINE").build());
                    break;
                case 2:
                    presenter.updateRequest(mGroupId, mEventId, new RequestDTO.Builder(dto).status("MAYBE").build());
                    break;
            }
        });
        dialogBuilder.show();
    }
}
