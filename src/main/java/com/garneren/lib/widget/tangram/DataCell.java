package com.garneren.lib.widget.tangram;

import android.view.View;
import android.view.ViewGroup;

import com.tmall.wireless.tangram.structure.BaseCell;

import java.util.List;

/**
 * Tangram cell that carries a data source filled by the page and can be hidden: a hidden cell
 * keeps its place in the card but its view is collapsed when bound.
 */
public class DataCell<V extends View> extends BaseCell<V> {

    private List dataSource;
    private boolean visible = true;

    public Object getDataSource() {
        return dataSource;
    }

    public void setDataSource(List dataSource) {
        this.dataSource = dataSource;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    public void bindView(V view) {
        super.bindView(view);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (visible) {
            view.setVisibility(View.VISIBLE);
            if (params != null && params.height == 0) {
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                view.setLayoutParams(params);
            }
        } else {
            view.setVisibility(View.GONE);
            if (params != null) {
                params.height = 0;
                view.setLayoutParams(params);
            }
        }
    }
}
