/*
 * Fills a list of saved login accounts, each row showing the account name with a clear icon beside
 * it. The row and its clear icon share the single click listener given by the caller, and both
 * carry the account as their tag, so that listener can tell the two apart by the clicked view and
 * read the account from the tag. Rows are separated by a divider that is hidden on the first row.
 */
package com.valdarex.jk.education.modules.account.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdarex.baselibrary2.ui.adapter.BaseListAdapter;
import com.valdarex.jk.education.R;
import com.valdarex.jk.education.beans.UserLoginAccount;

public class LoginAccountAdapter extends BaseListAdapter<UserLoginAccount, LoginAccountAdapter.LoginAccountViewHolder> {
    /**
     * Caller's listener; it receives clicks from whole rows and from clear icons alike.
     */
    private View.OnClickListener clickListener = null;

    public LoginAccountAdapter(Context context, View.OnClickListener clickListener) {
        super(context);
        this.clickListener = clickListener;
    }

    @Override
    public void onBindViewHolder(ViewGroup viewGroup, LoginAccountViewHolder holder, int position, int type) {
        // The first row hides its top divider so the list starts without a line; INVISIBLE keeps
        // the divider's height so every row has the same size.
        holder.lineView.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);

        UserLoginAccount item = getItem(position);

        holder.nameView.setText(item.getName());

        // Listener and tag are set on every bind because holders are reused; a stale tag would
        // hand the listener the account previously shown in this row.
        holder.clearView.setOnClickListener(clickListener);
        holder.clearView.setTag(item);

        holder.getItemView().setOnClickListener(clickListener);
        holder.getItemView().setTag(item);
    }

    @Override
    public LoginAccountViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_login_account, parent, false);
        return new LoginAccountViewHolder(view, viewType);
    }

    class LoginAccountViewHolder extends BaseListAdapter.ViewHolder {

        TextView nameView;

        ImageView clearView;
        View lineView;
        View bottomView;

        LoginAccountViewHolder(View view, int viewType) {
            super(view, viewType);

            nameView = view.findViewById(R.id.tv_item_login_account);
            clearView = view.findViewById(R.id.clear_login_account);
            lineView = view.findViewById(R.id.view_item_login_account_line);
            bottomView = view.findViewById(R.id.view_item_login_account_bottom);
        }
    }
}
