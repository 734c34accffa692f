package com.garneren.lib.widget.tangram;

import android.view.View;

import com.tmall.wireless.tangram.TangramBuilder;
import com.tmall.wireless.tangram.structure.BaseCell;

/**
 * Registers the page's component types (type name, cell class, view class) with the Tangram
 * builder of the page.
 */
public class CellBuilder {

    private final TangramBuilder.InnerBuilder builder;

    public CellBuilder(TangramBuilder.InnerBuilder builder) {
        this.builder = builder;
    }

    public <V extends View> void registerCell(String type, Class<? extends BaseCell> cellClass, Class<V> viewClass) {
        builder.registerCell(type, cellClass, viewClass);
    }
}
