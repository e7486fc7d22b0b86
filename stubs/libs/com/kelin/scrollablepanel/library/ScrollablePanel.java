/*
 * Stand-in for the com.kelin ScrollablePanel library, which no registry serves: a view that shows
 * a PanelAdapter's cells as a grid, row 0 fixed on top as the header, column 0 fixed on the left,
 * and the other cells scrolling both ways under them. Only the members the app uses are here.
 */
package com.kelin.scrollablepanel.library;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * All cells are built at once, without recycling, when the adapter is set. Each column takes the
 * width of its widest cell and each row the height of its tallest cell, so the fixed header row
 * and first column line up with the scrolling cells.
 */
public class ScrollablePanel extends LinearLayout {

    private PanelAdapter panelAdapter;

    public ScrollablePanel(Context context) {
        this(context, null);
    }

    public ScrollablePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Replaces the panel's cells with the given adapter's, built right away.
     */
    public void setPanelAdapter(PanelAdapter panelAdapter) {
        this.panelAdapter = panelAdapter;
        build();
    }

    private void build() {
        removeAllViews();
        int rows = panelAdapter.getRowCount();
        int columns = panelAdapter.getColumnCount();
        if (rows <= 0 || columns <= 0) {
            return;
        }

        View[][] cells = new View[rows][columns];
        int[] widths = new int[columns];
        int[] heights = new int[rows];
        for (int row = 0; row < rows; row++) {
            for (int column = 0; column < columns; column++) {
                RecyclerView.ViewHolder holder = panelAdapter.onCreateViewHolder(this, panelAdapter.getItemViewType(row, column));
                panelAdapter.onBindViewHolder(holder, row, column);
                View cell = holder.itemView;
                if (cell.getLayoutParams() == null) {
                    cell.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                }
                ViewGroup.LayoutParams lp = cell.getLayoutParams();
                cell.measure(measureSpec(lp.width), measureSpec(lp.height));
                widths[column] = Math.max(widths[column], cell.getMeasuredWidth() + horizontalMargins(lp));
                heights[row] = Math.max(heights[row], cell.getMeasuredHeight() + verticalMargins(lp));
                cells[row][column] = cell;
            }
        }

        // Header row: the top-left cell, then the header cells, which scroll sideways with the body.
        LinearLayout headerRow = new LinearLayout(getContext());
        headerRow.setOrientation(HORIZONTAL);
        headerRow.addView(sized(cells[0][0], widths[0], heights[0]));
        LinkedScrollView headerScroll = new LinkedScrollView(getContext());
        LinearLayout headerCells = new LinearLayout(getContext());
        headerCells.setOrientation(HORIZONTAL);
        for (int column = 1; column < columns; column++) {
            headerCells.addView(sized(cells[0][column], widths[column], heights[0]));
        }
        headerScroll.addView(headerCells);
        headerRow.addView(headerScroll, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(headerRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // Body: the first column and the other cells scroll up and down together; only the other
        // cells scroll sideways.
        ScrollView verticalScroll = new ScrollView(getContext());
        LinearLayout bodyRow = new LinearLayout(getContext());
        bodyRow.setOrientation(HORIZONTAL);
        LinearLayout firstColumn = new LinearLayout(getContext());
        firstColumn.setOrientation(VERTICAL);
        LinkedScrollView bodyScroll = new LinkedScrollView(getContext());
        LinearLayout bodyCells = new LinearLayout(getContext());
        bodyCells.setOrientation(VERTICAL);
        for (int row = 1; row < rows; row++) {
            firstColumn.addView(sized(cells[row][0], widths[0], heights[row]));
            LinearLayout rowCells = new LinearLayout(getContext());
            rowCells.setOrientation(HORIZONTAL);
            for (int column = 1; column < columns; column++) {
                rowCells.addView(sized(cells[row][column], widths[column], heights[row]));
            }
            bodyCells.addView(rowCells);
        }
        bodyScroll.addView(bodyCells);
        bodyRow.addView(firstColumn);
        bodyRow.addView(bodyScroll, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        verticalScroll.addView(bodyRow);
        addView(verticalScroll, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

        headerScroll.linked = bodyScroll;
        bodyScroll.linked = headerScroll;
    }

    private static int measureSpec(int size) {
        return size >= 0
                ? MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
    }

    private static int horizontalMargins(ViewGroup.LayoutParams lp) {
        if (lp instanceof MarginLayoutParams) {
            return ((MarginLayoutParams) lp).leftMargin + ((MarginLayoutParams) lp).rightMargin;
        }
        return 0;
    }

    private static int verticalMargins(ViewGroup.LayoutParams lp) {
        if (lp instanceof MarginLayoutParams) {
            return ((MarginLayoutParams) lp).topMargin + ((MarginLayoutParams) lp).bottomMargin;
        }
        return 0;
    }

    /**
     * Gives the cell its column's width and its row's height, keeping its own margins.
     */
    private static View sized(View cell, int width, int height) {
        ViewGroup.LayoutParams old = cell.getLayoutParams();
        LayoutParams lp = new LayoutParams(width - horizontalMargins(old), height - verticalMargins(old));
        if (old instanceof MarginLayoutParams) {
            MarginLayoutParams margins = (MarginLayoutParams) old;
            lp.setMargins(margins.leftMargin, margins.topMargin, margins.rightMargin, margins.bottomMargin);
        }
        cell.setLayoutParams(lp);
        return cell;
    }

    /**
     * A sideways scroller that keeps another one at the same offset, so the header cells follow
     * the body cells and the other way round.
     */
    private static class LinkedScrollView extends HorizontalScrollView {
        HorizontalScrollView linked;

        LinkedScrollView(Context context) {
            super(context);
        }

        @Override
        protected void onScrollChanged(int l, int t, int oldl, int oldt) {
            super.onScrollChanged(l, t, oldl, oldt);
            if (linked != null && linked.getScrollX() != l) {
                linked.scrollTo(l, 0);
            }
        }
    }
}
