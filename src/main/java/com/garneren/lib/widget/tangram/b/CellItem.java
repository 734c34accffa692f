package com.garneren.lib.widget.tangram.b;

/**
 * An item of a cell's data source that a cell reads to bind itself.
 */
public interface CellItem {
}
