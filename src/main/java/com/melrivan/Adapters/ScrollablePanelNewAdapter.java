/*
 * Lays out a grid for a scrollable panel: the top-left cell is a title, the rest of row 0 shows
 * one header per item, the rest of column 0 shows one cell per retailer, and every other cell
 * shows the order for that retailer and item. The panel asks for the row and column counts, then
 * asks getItemViewType for each cell. It uses that type to create a holder and then to bind it.
 * Binding reads the three lists at the cell's row and column minus one, so the lists set through
 * the setters must line up with each other.
 */
package com.melrivan.Adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrivan.Models.OrderInfo;
import com.melrivan.Models.RetailerItemModel;
import com.melrivan.Models.RetailerOrderModel;
import com.melrivan.R;
import com.kelin.scrollablepanel.library.PanelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplies retailers, items and orders to the scrollable panel.
 */
public class ScrollablePanelNewAdapter extends PanelAdapter {
    /**
     * The four cell-type codes go from getItemViewType to both switch statements; any other value
     * falls through to the order layout and binding.
     */
    private static final int ROOM_TYPE = 0;
    private static final int DATE_TYPE = 1;
    private static final int ORDER_TYPE = 2;
    private static final int TITLE_TYPE = 4;

    /**
     * Entry i feeds data row i + 1, so this list sets both the row count and the first-column
     * labels.
     */
    private List<RetailerOrderModel> retailersList;
    private List<RetailerItemModel> itemInfoList;
    /**
     * Outer index matches retailersList and inner index matches itemInfoList; entry [r][c] fills
     * grid cell (r + 1, c + 1).
     */
    private List<List<OrderInfo>> ordersList;

    /**
     * Starting with empty lists gives a 1 x 1 grid holding only the title cell until data is set.
     */
    public ScrollablePanelNewAdapter() {
        retailersList = new ArrayList<>();
        itemInfoList = new ArrayList<>();
        ordersList = new ArrayList<>();
    }

    @Override
    public int getRowCount() {
        // The extra row is the header row; 3 retailers give 4 rows.
        return retailersList.size() + 1;
    }

    @Override
    public int getColumnCount() {
        // The extra column is the retailer column; 2 items give 3 columns.
        return itemInfoList.size() + 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int row, int column) {
        int type = getItemViewType(row, column);

        switch (type) {
            case ORDER_TYPE:
                setOrderView(row, column, (OrderViewHolder) holder);
                break;

            case ROOM_TYPE:
                setRoomView(row, (RoomViewHolder) holder);
                break;

            case DATE_TYPE:
                setDateView(column, (DateViewHolder) holder);
                break;

            // Nothing is written to the title cell, so it shows whatever its inflated layout
            // holds.
            case TITLE_TYPE:
                break;

            default:
                setOrderView(row, column, (OrderViewHolder) holder);
                break;
        }
    }

    @Override
    public int getItemViewType(int row, int column) {
        // Row and column 0 together give the title; otherwise column 0 is a retailer cell, row 0
        // is an item header, and the rest are orders, so (2, 0) is ROOM_TYPE and (2, 1) is
        // ORDER_TYPE.
        return (column == 0 && row == 0 ? TITLE_TYPE : (column == 0 ? ROOM_TYPE : (row == 0 ? DATE_TYPE : ORDER_TYPE)));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        switch (viewType) {
            case ORDER_TYPE:
                holder = new OrderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_order_info, parent, false));
                break;

            case ROOM_TYPE:
                holder = new RoomViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_room_info_new, parent, false));
                break;

            case DATE_TYPE:
                holder = new DateViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_date_info, parent, false));
                break;

            case TITLE_TYPE:
                holder = new TitleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_title_new, parent, false));
                break;

            default:
                holder = new OrderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_order_info, parent, false));
                break;
        }

        return holder;
    }

    private void setDateView(int column, DateViewHolder viewHolder) {
        // Column 1 is the first item, so the header reads index column - 1.
        final RetailerItemModel dateInfo = itemInfoList.get(column - 1);
        if (dateInfo != null && column > 0) {
            viewHolder.weekTextView.setText(dateInfo.getNameForSheets());
        }
    }

    private void setRoomView(int row, RoomViewHolder viewHolder) {
        final RetailerOrderModel roomInfo = retailersList.get(row - 1);
        if (roomInfo != null && row > 0) {
            // Shows the name with the morning/evening value in brackets, and the payable amount
            // prefixed with the rupee sign.
            viewHolder.roomNameTextView.setText(roomInfo.getName() + "(" + roomInfo.getOrderMorningOrEvening() + ")");
            viewHolder.roomTotalTextView.setText("₹" + roomInfo.getPayableToDistributor());
        }
    }

    private void setOrderView(int row, int column, OrderViewHolder viewHolder) {
        // Needs at least row inner lists, each with at least column entries, or get throws
        // IndexOutOfBoundsException; cell (2, 1) reads ordersList[1][0].
        final OrderInfo orderInfo = ordersList.get(row - 1).get(column - 1);
        // A recycled cell is cleared first, so a null or non-BLANK order shows nothing of the last.
        viewHolder.view.setBackgroundResource(0);
        viewHolder.nameTextView.setText("");
        if (orderInfo != null) {
            if (orderInfo.getStatus() == OrderInfo.Status.BLANK) {
                // A guest name of "0" gets the gray-stroked background and any other name the red
                // one; equalsIgnoreCase throws if the name is null.
                viewHolder.view.setBackgroundResource(orderInfo.getGuestName().equalsIgnoreCase("0") ? R.drawable.bg_white_gray_stroke : R.drawable.bg_room_red_begin_with_stroke);
                viewHolder.nameTextView.setText(orderInfo.getGuestName());
                viewHolder.statusTextView.setText("");
            }
            // Only non-BLANK orders make the cell clickable; a null order leaves clickability as
            // the recycled holder had it.
            if (orderInfo.getStatus() != OrderInfo.Status.BLANK) {
                viewHolder.itemView.setClickable(true);
            } else {
                viewHolder.itemView.setClickable(false);
            }
        }
    }

    /**
     * Each setter swaps in the caller's list, and later count and bind calls read from it.
     */
    public void setRetailerInfoList(List<RetailerOrderModel> roomInfoList) {
        this.retailersList = roomInfoList;
    }

    public void setItemInfoList(List<RetailerItemModel> dateInfoList) {
        this.itemInfoList = dateInfoList;
    }

    public void setOrdersList(List<List<OrderInfo>> ordersList) {
        this.ordersList = ordersList;
    }

    /**
     * Sub Cell.
     */
    private static class OrderViewHolder extends RecyclerView.ViewHolder {
        public View view;
        public TextView nameTextView, statusTextView;

        public OrderViewHolder(View itemView) {
            super(itemView);

            this.view = itemView;
            statusTextView = (TextView) itemView.findViewById(R.id.status);
            nameTextView = (TextView) itemView.findViewById(R.id.guest_name);
            // The status view is hidden once per holder, so order cells show only the name.
            statusTextView.setVisibility(View.GONE);
        }
    }

    /**
     * First Row Cell.
     */
    private static class DateViewHolder extends RecyclerView.ViewHolder {
        public TextView dateTextView, weekTextView;

        public DateViewHolder(View itemView) {
            super(itemView);
            dateTextView = (TextView) itemView.findViewById(R.id.date);
            weekTextView = (TextView) itemView.findViewById(R.id.week);
            // Only the week view is used for item headers; the date view stays hidden.
            dateTextView.setVisibility(View.GONE);
        }
    }

    /**
     * First Column Cell.
     */
    private static class RoomViewHolder extends RecyclerView.ViewHolder {
        public TextView roomTypeTextView, roomNameTextView, roomType2TextView, roomTotalTextView;

        public RoomViewHolder(View itemView) {
            super(itemView);

            roomTypeTextView = (TextView) itemView.findViewById(R.id.room_type);
            roomNameTextView = (TextView) itemView.findViewById(R.id.room_name);
            roomTotalTextView = (TextView) itemView.findViewById(R.id.room_total);
            // The room type view stays hidden; only the name and total views are filled in
            // setRoomView.
            roomTypeTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Top-Left Title Cell.
     */
    private static class TitleViewHolder extends RecyclerView.ViewHolder {
        public TextView titleTextView;

        public TitleViewHolder(View itemView) {
            super(itemView);
            titleTextView = ((TextView) itemView.findViewById(R.id.title));
        }
    }
}
