/*
 * Stand-in for the com.kelin ScrollablePanel library, which no registry serves: the adapter that
 * supplies a ScrollablePanel's cells. Only the members the app overrides are declared.
 */
package com.kelin.scrollablepanel.library;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * Supplies the cells of a ScrollablePanel grid. Row 0 is the header row and column 0 the first
 * column; the panel asks for every (row, column) cell once when the adapter is set.
 */
public abstract class PanelAdapter {

    public abstract int getRowCount();

    public abstract int getColumnCount();

    public abstract int getItemViewType(int row, int column);

    public abstract RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindViewHolder(RecyclerView.ViewHolder holder, int row, int column);
}
