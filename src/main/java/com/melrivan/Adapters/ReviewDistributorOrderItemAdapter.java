/*
 * Shows a read-only review of distributor order items, one row per DistributorItemModel, with the
 * item name, a box image and the calculated count. The constructor prepares a shared image loader
 * and display options. onBindViewHolder builds each item's image URL from its id, stores it back
 * on the model and loads it. It shows the calculation text in black or red depending on the
 * reminder count, and clears both fields when the item count is zero or less.
 */
package com.melrivan.Adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrivan.Constants;
import com.melrivan.Models.DistributorItemModel;
import com.melrivan.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class ReviewDistributorOrderItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    private static AlertDialog d;
    List<DistributorItemModel> list = new ArrayList<>();
    private ImageLoader imageLoader;
    private DisplayImageOptions options;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView retailerName, OrderDate, itemCalculationText;
        EditText itemCount;
        LinearLayout orderLay;
        ImageView orderStatusImage, boxImage;

        /**
         * Looks up the row's views once per holder so binding can reuse them as rows are recycled.
         */
        public MyViewHolder(View view) {
            super(view);
            retailerName = (TextView) view.findViewById(R.id.item_name);
            OrderDate = (TextView) view.findViewById(R.id.order_date);
            orderLay = (LinearLayout) view.findViewById(R.id.order_lay);
            itemCount = (EditText) view.findViewById(R.id.item_count);
            itemCalculationText = (TextView) view.findViewById(R.id.item_calculation);
            boxImage = (ImageView) view.findViewById(R.id.item_image);

            // The count is shown in an EditText but disabled here, so rows only display the
            // calculated value and the user cannot edit it.
            itemCount.setEnabled(false);

        }
    }


    public ReviewDistributorOrderItemAdapter(Context context, List<DistributorItemModel> listdata) {
        this.context = context;
        // The caller's list object is kept as is, not copied, so changes the caller makes to it
        // show up after a notify call.
        this.list = listdata;
        Log.e("Size------->", list.size() + "");

        imageLoader = ImageLoader.getInstance();
        // Images are cached in memory and on disk, scaled to the exact view size and decoded as
        // RGB_565 (2 bytes per pixel) to reduce memory use.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageForEmptyUri(R.drawable.ic_image_plceholder)
                .imageScaleType(ImageScaleType.EXACTLY)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_disributor_order_item, parent, false);

        return new MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        DistributorItemModel cm = list.get(position);
        final MyViewHolder holder1 = (MyViewHolder) holder;

        try {


            holder1.retailerName.setText(cm.getName() + " : ");


            // Box image of the item, looked up by item id
            String IMAGE_URL = Constants.BASE_IMAGE_URL + "item_box_images/" + cm.getId() + ".png";

            // The URL is written back onto the model before loading, so the list holds each item's
            // image URL once that row has been bound.
            list.get(position).setImageURL(IMAGE_URL);
            imageLoader.displayImage(list.get(position).getImageURL(), holder1.boxImage, options);


            // Both text fields are set in each branch because recycled rows would otherwise keep
            // another item's count and calculation.
            if (cm.getItemCount() > 0) {

                // A reminder count of zero shows the calculation in black; any other value shows
                // it in red. The count text is the same in both cases.
                if (cm.getReminderItemCount() == 0) {
                    holder1.itemCalculationText.setText(cm.getCalculationText() + "");
                    holder1.itemCount.setText(cm.getCalculatedCount() + "");
                    holder1.itemCalculationText.setTextColor(context.getResources().getColor(R.color.black));
                } else {
                    holder1.itemCalculationText.setText(cm.getCalculationText() + "");
                    holder1.itemCount.setText(cm.getCalculatedCount() + "");
                    holder1.itemCalculationText.setTextColor(context.getResources().getColor(R.color.red));
                }

            } else {
                holder1.itemCount.setText("");
                holder1.itemCalculationText.setText("");
            }


        } catch (Exception e) {
            // Any failure while binding is only logged, so the row keeps whatever text it already
            // had.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
