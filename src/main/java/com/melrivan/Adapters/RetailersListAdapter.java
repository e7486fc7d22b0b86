/*
 * Lists retailers with a profile image, their name, the date of their order and an action label.
 * The label reads "Modify Order" when the retailer already has an order id and "Place Order" when
 * it does not. Tapping the order area opens RetailersOrderActivity with the retailer id, name,
 * order id and order item details.
 */
package com.melrivan.Adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrivan.Activities.RetailersOrderActivity;
import com.melrivan.Constants;
import com.melrivan.Models.RetailerOrderModel;
import com.melrivan.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class RetailersListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private static AlertDialog d;
    Context context;
    /**
     * Replaced by the constructor argument, so the adapter shows the caller's list as it is; a
     * null list throws at the size log.
     */
    List<RetailerOrderModel> list =new ArrayList<>();
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    public RetailersListAdapter(Context context, List<RetailerOrderModel> listdata) {
        this.context=context;
        this.list=listdata;
        Log.e("Size------->",""+list.size());
        imageLoader = ImageLoader.getInstance();

        // Same caching and decoding as the item adapters, but an empty URI shows the empty-profile
        // drawable.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageForEmptyUri(R.drawable.ic_empty_profile)
                .imageScaleType(ImageScaleType.EXACTLY)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_retailer_order_list, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final RetailerOrderModel cm = list.get(position);
        MyViewHolder itemHolder=(MyViewHolder)holder;

        itemHolder.retailerName.setText(cm.getName()+" : ");
        // The POI id is used for both the folder and the file name, e.g. 77 gives
        // "retailer_poi_images/77/77.jpg"; the URL is stored on the model.
        String IMAGE_URL=Constants.BASE_IMAGE_URL+"retailer_poi_images/"+cm.getFleetonPoiId()+"/"+cm.getFleetonPoiId()+".jpg";
        list.get(position).setImageURL(IMAGE_URL);
        imageLoader.displayImage(list.get(position).getImageURL(),itemHolder.retailerImage,options);

        // An order id of 0 means no order exists yet; any other value is treated as an existing
        // order that can be modified.
        if(cm.getOrderId()!=0){
            itemHolder.orderStatusImage.setImageResource(R.drawable.ic_list_edit_order);
            itemHolder.orderStatusText.setText("Modify Order");
        }
        else{
            itemHolder.orderStatusImage.setImageResource(R.drawable.ic_list_place_order);
            itemHolder.orderStatusText.setText("Place Order");
        }

        // A null date is cleared on purpose, because a recycled holder would otherwise keep the
        // previous retailer's date.
        if(cm.getOrderForDate()!=null)
            itemHolder.OrderDate.setText(cm.getOrderForDate());
        else
            itemHolder.OrderDate.setText("");

        // The listener is replaced on every bind so it captures this row's model. Either value of
        // the status flag starts the same activity with the same four extras.
        itemHolder.orderLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(cm.getStatusFlag()==1)
                    context.startActivity(new Intent(context, RetailersOrderActivity.class)
                    .putExtra("retailer_id",cm.getRetailerId())
                        .putExtra("retailer_name",cm.getName())
                    .putExtra("order_id",cm.getOrderId())
                            .putExtra("order_string",cm.getOrderItemDetails())
                    );
                else
                    context.startActivity(new Intent(context, RetailersOrderActivity.class)
                            .putExtra("retailer_id",cm.getRetailerId())
                            .putExtra("retailer_name",cm.getName())
                            .putExtra("order_id",cm.getOrderId())
                            .putExtra("order_string",cm.getOrderItemDetails())
                    );
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView retailerName,OrderDate,orderStatusText;
        LinearLayout orderLay;
        ImageView  orderStatusImage,retailerImage;
        public MyViewHolder(View itemView) {
            super(itemView);


            // The views are looked up once per holder and reused on every bind.
            retailerName = (TextView) itemView.findViewById(R.id.retailer_name);
            OrderDate=(TextView)itemView.findViewById(R.id.order_date);
            orderStatusText = (TextView) itemView.findViewById(R.id.status_text);
            orderStatusImage=(ImageView)itemView.findViewById(R.id.status_image);
            retailerImage=(ImageView)itemView.findViewById(R.id.retailer_image);
            orderLay=(LinearLayout)itemView.findViewById(R.id.order_lay);

        }

    }


}
