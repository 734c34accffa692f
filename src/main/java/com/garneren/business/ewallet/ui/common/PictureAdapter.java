/*
 * Grid adapter for a picture picker. Each cell loads the picture at its position, shows that
 * picture's 1-based order in the selection list, and dims unselected cells to 0.4 opacity once
 * selectedCount reaches maxCount. Clicks on the image and on the icon area go to the same listener
 * along with the clicked view, so the caller can tell them apart. pictures supplies the cells,
 * while updateData replaces the selection list and selectedCount together and rebinds every cell.
 * With a positive spanCount each cell is a square whose side is the screen width divided by
 * spanCount.
 */
package com.garneren.business.ewallet.ui.common;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.garneren.business.ewallet.R;
import com.garneren.business.ewallet.ui.util.ScreenUtils;
import com.garneren.lib.image.ImageLoader;

import java.util.List;

public class PictureAdapter extends RecyclerView.Adapter {

    Context context;
    /**
     * Compared with maxCount to decide dimming; supplied by the caller, not counted from list.
     */
    private int selectedCount = 0;
    // 最大选择数量
    private int maxCount;
    /**
     * Every picture shown; its size is the item count.
     */
    private List<PictureItem> pictures;
    /**
     * Selected pictures in selection order; an item's index here gives its number label.
     */
    private List<PictureItem> list;
    private int itemWidth;
    private int itemHeight;
    /**
     * Zero or less leaves cell sizes to the inflated layout.
     */
    private int spanCount = 0;
    private OnItemClickListener listener;

    public PictureAdapter(Context context, int spanCount, List<PictureItem> pictures, int maxCount, List<PictureItem> list) {
        this.maxCount = maxCount;
        this.list = list;
        this.spanCount = spanCount;
        this.context = context;
        this.pictures = pictures;

        // Example: a 1080 px wide screen with spanCount 4 gives 270 x 270 cells, and integer
        // division drops any remainder.
        int width = ScreenUtils.getScreenWidth(context);
        if (spanCount > 0) {
            itemWidth = width / spanCount;
            itemHeight = itemWidth;
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Labels come from list and dimming from selectedCount, so both are replaced before every cell
     * is rebound.
     */
    public void updateData(int selectedCount, List<PictureItem> list) {
        this.selectedCount = selectedCount;
        this.list = list;
        notifyDataSetChanged();
    }

    // 1-based position of the item in the selected list, or empty if not selected
    private String getPositionLabel(PictureItem item) {
        // Linear scan with equals, which PictureItem does not override, so only the same instance
        // matches; a picture at index 2 gets the label "3".
        String text = "";
        for (int i = 0; i < list.size(); i++) {
            PictureItem pic = list.get(i);
            if (pic.equals(item)) {
                text = String.valueOf(i + 1);
                break;
            }
        }
        return text;
    }

    public PictureViewHolder createPictureViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.ewallet_picture_item_local_picture, parent, false);
        return new PictureViewHolder(view);
    }

    public void bindViewHolder(final PictureViewHolder holder, int position) {
        // The holder's current adapter position, not the position argument, picks the picture.
        final PictureItem pictureInfo = pictures.get(holder.getAdapterPosition());
        ImageLoader.load(context, holder.image, pictureInfo.path, R.drawable.ewallet_bg_default_image_color, R.drawable.ewallet_bg_default_image_color);
        // The selected look follows the item's own flag, while the number text comes from its
        // place in list and is empty when it is absent.
        holder.positionText.setSelected(pictureInfo.isSelected());
        holder.positionText.setText(getPositionLabel(pictureInfo));
        // Example: with maxCount 9, nine selected pictures dim every unselected cell to 0.4, while
        // eight selected leave all cells opaque.
        if (selectedCount >= maxCount) {
            if (pictureInfo.isSelected()) {
                holder.itemView.setAlpha(1);
            } else {
                holder.itemView.setAlpha(0.4f);
            }
        } else {
            holder.itemView.setAlpha(1);
        }
        // The position is read at click time, so it reflects later moves; it can be
        // RecyclerView.NO_POSITION while the holder is being removed.
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(holder.image, holder.getAdapterPosition());
                }
            }
        });
        holder.iconLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(holder.iconLayout, holder.getAdapterPosition());
                }
            }
        });
        // Rewritten on every bind so that recycled cells keep the computed square size.
        if (spanCount > 0) {
            ViewGroup.LayoutParams params = holder.container.getLayoutParams();
            params.width = itemWidth;
            params.height = itemHeight;
            holder.container.setLayoutParams(params);
        }
    }

    @Override
    public int getItemCount() {
        return pictures.size();
    }

    /**
     * Looks up the four child views once per inflated cell and keeps them for later binds.
     */
    public static class PictureViewHolder extends RecyclerView.ViewHolder {

        private FrameLayout container;
        private ImageView image;
        private FrameLayout iconLayout;
        private TextView positionText;

        public PictureViewHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        private void bindViews(View view) {
            container = (FrameLayout) view.findViewById(R.id.fl_picture);
            image = (ImageView) view.findViewById(R.id.img_local);
            iconLayout = (FrameLayout) view.findViewById(R.id.fl_icon);
            positionText = (TextView) view.findViewById(R.id.tv_position);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates PictureViewHolder.
        bindViewHolder((PictureViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPictureViewHolder(parent, viewType);
    }
}
