package com.dalvivel.android.component.groups;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvivel.android.model.Account;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderAdapter;

import uk.nihe.mobile.R;

/**
 * Headers come from the group adapter's own items, so this class keeps no list and always matches
 * that adapter's current contents.
 */
public class GroupsAccountStickyHeaderAdapter implements StickyHeaderAdapter {

    /**
     * The adapter to pull data from
     */
    public GroupsAdapter groupsAdapter;

    public GroupsAccountStickyHeaderAdapter(GroupsAdapter groupsAdapter) {
        this.groupsAdapter = groupsAdapter;
    }

    /**
     * Bind the header data to the header
     * @param holder header view holder
     * @param position the item position
     */
    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        AccountViewHolder accountHolder = (AccountViewHolder) holder;

        // Position indexes groupsAdapter.items directly. Every group must carry an account, or
        // reading its name throws.
        Account account = groupsAdapter.items.get(position).getAccount();
        accountHolder.mAccountName.setText(account.getFriendlyName());
    }

    /**
     * Return the account id as the header id for this item
     * @param itemPosition the item position
     * @return the account id
     */
    @Override
    public long getHeaderId(int itemPosition) {
        // Groups of the same account return the same id. The list is sorted in loadGroups before
        // it is shown.
        return groupsAdapter.items.get(itemPosition).getAccount().getId();
    }

    /**
     * Inflate the account header view
     */
    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // Passing false returns the header view unattached, which is what a ViewHolder needs.
        View accountView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_header_group_account, parent, false);

        return new AccountViewHolder(accountView);
    }

    public static final class AccountViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.account_name) public TextView mAccountName;

        public AccountViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
