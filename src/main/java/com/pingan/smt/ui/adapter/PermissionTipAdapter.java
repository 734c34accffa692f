/*
 * Shows a three-row list of permission hints in a RecyclerView. Each row takes its icon from a
 * static array, and its title and body from two string-array resources at the same index. The
 * RecyclerView callbacks delegate to createHolder and bindHolder, which inflate the row layout and
 * fill it by position.
 */
package com.pingan.smt.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pingan.smt.R;

import java.util.Arrays;
import java.util.List;

public class PermissionTipAdapter extends RecyclerView.Adapter<PermissionTipAdapter.PermissionViewHolder> {
    /**
     * The row count comes from this array's length, so permission_title and permission_content
     * must each hold at least three entries or binding a row throws.
     */
    private static int[] iconIds = new int[]{R.mipmap.permission_tip_ic1, R.mipmap.permission_tip_ic2, R.mipmap.permission_tip_ic3};
    private LayoutInflater inflater;
    private List<String> titles;
    private List<String> contents;

    public PermissionTipAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        titles = Arrays.asList(context.getResources().getStringArray(R.array.permission_title));
        contents = Arrays.asList(context.getResources().getStringArray(R.array.permission_content));
    }

    class PermissionViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private TextView title;
        private TextView content;
        public PermissionViewHolder(View view) {
            super(view);
            icon = (ImageView) view.findViewById(R.id.item_permission_iv);
            title = (TextView) view.findViewById(R.id.item_permission_title);
            content = (TextView) view.findViewById(R.id.item_permission_content);
        }
    }

    public PermissionViewHolder createHolder(ViewGroup parent, int viewType) {
        // The row is inflated with a null parent, so the layout params on the row's XML root are
        // not applied against the RecyclerView.
        View view = inflater.inflate(R.layout.item_permission_view, null);
        return new PermissionViewHolder(view);
    }

    public void bindHolder(PermissionViewHolder holder, int position) {
        // Position indexes all three sources in parallel; for example, position 1 binds
        // permission_tip_ic2 with the second title and the second content string.
        holder.icon.setImageResource(iconIds[position]);
        holder.title.setText(titles.get(position));
        holder.content.setText(contents.get(position));
    }

    @Override
    public int getItemCount() {
        return iconIds.length;
    }

    @Override
    public void onBindViewHolder(PermissionViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    @Override
    public PermissionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
}
