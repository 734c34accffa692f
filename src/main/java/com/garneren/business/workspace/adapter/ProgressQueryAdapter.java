/*
 * A RecyclerView adapter built on BaseQuickAdapter that shows progress items, capped at two rows.
 * convert fills each row's title, time and status icon, and hides the divider under the last row
 * shown. The constructor's list is kept in a field so that divider check can index into it.
 */
package com.garneren.business.workspace.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garneren.business.workspace.R;
import com.garneren.lib.workspace.bean.ProgressItem;

import java.util.List;

public class ProgressQueryAdapter extends BaseQuickAdapter<ProgressItem, BaseViewHolder> {

    /**
     * The same list object handed to the super constructor. The divider check indexes it, so it
     * must be the list being displayed.
     */
    List<ProgressItem> data;
    public ProgressQueryAdapter(List<ProgressItem> data) {
        super(R.layout.workspace_item_main_news_item, data);
        this.data = data;
    }

    @Override
    public int getItemCount() {
        // Caps the row count: 5 items give 2 rows, 1 item gives 1 row and an empty list gives 0.
        return Math.min(2, super.getItemCount());
    }

    @Override
    protected void convert(BaseViewHolder helper, ProgressItem item) {
        TextView tvTitle = helper.getView(R.id.tv_progress_query_title);
        TextView tvTime = helper.getView(R.id.tv_progress_query_time);
        ImageView statusIcon = helper.getView(R.id.statusIcon);
        View divider = helper.getView(R.id.tv_progress_query_divider);
        // This checks identity against the last shown element. With 5 items, the second row has
        // no divider.
        divider.setVisibility(item == data.get(getItemCount() -1) ? View.GONE: View.VISIBLE);
        tvTitle.setText(item.title);
        tvTime.setText(item.time);
        // Status 2 shows the finished icon and status 3 the reject icon. Any other value shows the
        // wait-audit icon.
        switch (item.status) {
            case 2:
                statusIcon.setImageResource(R.drawable.workspace_ic_finished);
                break;
            case 3:
                statusIcon.setImageResource(R.drawable.workspace_ic_reject);
                break;

            default:
                statusIcon.setImageResource(R.drawable.workspace_ic_wait_audit);
        }
    }
}
