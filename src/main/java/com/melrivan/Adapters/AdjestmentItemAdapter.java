/*
 * Shows one row per retailer order for a single item being redistributed, lets the user move units
 * between rows with plus and minus buttons, and then serialises the adjusted orders for upload.
 * Rows bind from RetailerOrderModel objects in the caller's list, and the holder's buttons and
 * text watcher write counts straight back into those models. Moves are limited by two static
 * counters on ItemAdjestmentOrderActivity, addItemCount and removeItemCount, and each successful
 * add or remove trades one unit between them. Every button press broadcasts UPDATE_ITEM_ORDER
 * locally so the screen can refresh, and getOrderString reads the final counts to rewrite each
 * order's item details and payable amount.
 */
package com.melrivan.Adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrivan.Activities.ItemAdjestmentOrderActivity;
import com.melrivan.Constants;
import com.melrivan.Models.RetailerOrderModel;
import com.melrivan.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdjestmentItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    List<RetailerOrderModel> list = new ArrayList<>();
    Context context;
    private static android.support.v7.app.AlertDialog d;
    private DisplayImageOptions options;
    private ImageLoader imageLoader;

    /**
     * The list reference is kept rather than copied, so count changes made by the rows are visible
     * to whoever passed the list in.
     */
    public AdjestmentItemAdapter(Context context, List<RetailerOrderModel> listdata) {
        this.context = context;
        this.list = listdata;
        Log.e("Size------->", "" + list.size());
        imageLoader = ImageLoader.getInstance();
        // Images are cached in memory and on disk, fall back to the empty-profile drawable when
        // the URI is empty, and decode as RGB_565, which uses two bytes per pixel instead of four.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.cacheInMemory(true).cacheOnDisk(true)
                .showImageForEmptyUri(R.drawable.ic_empty_profile)
                .imageScaleType(ImageScaleType.EXACTLY)
                .considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565);
        options = builder.build();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.row_adjustment_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final RetailerOrderModel cm = list.get(position);
        final MyViewHolder holder1 = (MyViewHolder) holder;

        try {
            holder1.retailerName.setText(cm.getName() + " : ");

            // The POI id is used as both folder and file name, so id 42 gives BASE_IMAGE_URL +
            // "retailer_poi_images/42/42.jpg"; the URL is stored on the model before it is loaded.
            String IMAGE_URL = Constants.BASE_IMAGE_URL + "retailer_poi_images/" + cm.getFleetonPoiId() + "/" + cm.getFleetonPoiId() + ".jpg";
            list.get(position).setImageURL(IMAGE_URL);
            imageLoader.displayImage(list.get(
                    position).getImageURL(), holder1.retailerImage, options);

            // A positive count shows the plural item name from the activity's shared itemModel;
            // zero or less blanks both fields so a recycled row shows no stale count. Setting the
            // text here also fires the holder's watcher, which parses it back into the same model.
            if (cm.getItemCount() > 0) {
                holder1.itemCalculationText.setText(ItemAdjestmentOrderActivity.itemModel.getNamePlural() + "");
                holder1.itemCount.setText(cm.getItemCount() + "");

                // Moves the cursor to the end of the number: a count of 120 is three characters
                // long, so the selection lands at 3.
                int len = (cm.getItemCount() + "").length();
                holder1.itemCount.setSelection(len);
            } else {
                holder1.itemCount.setText("");
                holder1.itemCalculationText.setText("");

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Listeners are attached once here and find their model through getAdapterPosition, so they
     * act on whichever row the holder is currently bound to.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView retailerName, OrderDate, removeItemBtn, addItemBtn, itemCalculationText;
        LinearLayout orderLay;
        ImageView orderStatusImage, retailerImage;
        EditText itemCount;

        public MyViewHolder(View itemView) {
            super(itemView);
            retailerName = (TextView) itemView.findViewById(R.id.item_name);
            OrderDate = (TextView) itemView.findViewById(R.id.order_date);
            orderLay = (LinearLayout) itemView.findViewById(R.id.order_lay);
            itemCount = (EditText) itemView.findViewById(R.id.item_count);
            itemCalculationText = (TextView) itemView.findViewById(R.id.item_calculation);
            addItemBtn = (TextView) itemView.findViewById(R.id.add_item_btn);
            removeItemBtn = (TextView) itemView.findViewById(R.id.remove_item_btn);
            retailerImage = (ImageView) itemView.findViewById(R.id.retailer_image);


            // The count field is disabled, so counts change only through the buttons below, and
            // the watcher keeps the model in step with whatever text is set.
            itemCount.setEnabled(false);
            itemCount.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    try {
                        // Empty text maps to 0; text that does not parse as an int throws, which
                        // is only logged and leaves the model unchanged.
                        if (itemCount.getText().toString().length() > 0) {
                            int itemCountNo = Integer.parseInt(itemCount.getText().toString());
                            list.get(getAdapterPosition()).setItemCount(itemCountNo);
                        } else {
                            list.get(getAdapterPosition()).setItemCount(0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {
                }
            });

            addItemBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An add happens only while the shared addItemCount is non-zero, and it moves
                    // one unit from addItemCount to removeItemCount. For example, with counters 3
                    // and 0 and a row at 5, the row becomes 6 and the counters become 2 and 1.
                    if (ItemAdjestmentOrderActivity.addItemCount != 0) {
                        int oldItemCount = list.get(getAdapterPosition()).getItemCount();
                        list.get(getAdapterPosition()).setItemCount(oldItemCount + 1);
                        itemCount.setText((oldItemCount + 1) + "");
                        ItemAdjestmentOrderActivity.addItemCount--;
                        ItemAdjestmentOrderActivity.removeItemCount++;
                    }

                    // The broadcast is sent even when no unit moved.
                    Intent intent = new Intent("UPDATE_ITEM_ORDER");
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                }
            });

            removeItemBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removing needs a non-zero removeItemCount and a positive displayed count, so
                    // a row never drops below 0. The counters move the other way, so 2 and 1
                    // become 3 and 0.
                    if ((ItemAdjestmentOrderActivity.removeItemCount != 0) && (itemCount.getText().toString().trim().length() > 0) && (Integer.parseInt(itemCount.getText().toString()) > 0)) {
                        int oldItemCount = list.get(getAdapterPosition()).getItemCount();
                        list.get(getAdapterPosition()).setItemCount(oldItemCount - 1);
                        itemCount.setText((oldItemCount - 1) + "");
                        ItemAdjestmentOrderActivity.removeItemCount--;
                        ItemAdjestmentOrderActivity.addItemCount++;
                    }

                    Intent intent = new Intent("UPDATE_ITEM_ORDER");
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

                }
            });
        }
    }

    /**
     * Sends the UPDATE_ITEM_ORDER broadcast and returns totalPrice, which starts at 0.0 and is not
     * added to anywhere in this method.
     */
    public double getCollectionPrice() {
        double totalPrice = 0.0;
        try {
            Log.e("TotalPrice=>", totalPrice + "");

            Log.d("sender", "Broadcasting message");
            Intent intent = new Intent("UPDATE_ITEM_ORDER");
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return totalPrice;
    }

    /**
     * Builds the upload payload, one JSON object per row. Rows with order details get the adjusted
     * item's entry rewritten first, or added when their order lacks it. The models are updated in
     * place, so a second call finds old and new counts equal and changes nothing more.
     */
    public String getOrderString() {
        JSONArray orderArray = new JSONArray();
        List<JSONArray> oldOrderDetailsList = new ArrayList<>();
        List<Double> oldPriceList = new ArrayList<>();
        for (RetailerOrderModel rm : list) {
            try {
                // Rows without order details skip the rewrite and are emitted with their stored
                // id, order id, details and payable amount.
                if (rm.getOrderItemDetails() != null) {
                    JSONArray jsonArray = new JSONArray(rm.getOrderItemDetails());
                    oldOrderDetailsList.add(jsonArray);
                    oldPriceList.add(rm.getPayableToDistributor());
                    double newPayableToDistributor = rm.getPayableToDistributor();
                    boolean found = false;
                    // Replace the adjusted item's count in the order details and recompute the payable amount
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Each entry of the details array is an object keyed by item id with a
                        // count; optInt gives 0 for a value that is not a number.
                        JSONObject issueObj = jsonArray.getJSONObject(i);
                        Iterator<String> iter = issueObj.keys();
                        while (iter.hasNext()) {
                            String key = iter.next();
                            int value = issueObj.optInt(key);
                            if (key.equals(ItemAdjestmentOrderActivity.itemModel.getId() + "")) {
                                found = true;
                                JSONObject jo = new JSONObject();
                                jo.put(ItemAdjestmentOrderActivity.itemModel.getId() + "", rm.getItemCount());
                                Log.e("new Item", jo.toString());
                                // The whole object at index i is replaced by one that holds only
                                // the adjusted item's key and its new count.
                                jsonArray.put(i, jo);
                                int oldItemValue = value;
                                double oldPriceofItem = oldItemValue * ItemAdjestmentOrderActivity.itemModel.getDistToRetUnitPrice();
                                double newPriceofItem = rm.getItemCount() * ItemAdjestmentOrderActivity.itemModel.getDistToRetUnitPrice();
                                // The old line total is swapped for the new one: with unit price
                                // 10, old count 4, new count 6 and payable 500, the result is 500
                                // - 40 + 60 = 520. Each match starts again from the stored payable
                                // amount, so if the key appears in several entries, the last
                                // match's figure is kept.
                                newPayableToDistributor = rm.getPayableToDistributor() - oldPriceofItem + newPriceofItem;
                            }
                        }
                    }
                    // An order that lacked the item gets a new entry only for a positive count;
                    // for example, 3 units at price 10 add 30 to the payable amount.
                    if (!found && rm.getItemCount() > 0) {
                        jsonArray.put(new JSONObject().put(ItemAdjestmentOrderActivity.itemModel.getId() + "", rm.getItemCount()));
                        newPayableToDistributor += rm.getItemCount() * ItemAdjestmentOrderActivity.itemModel.getDistToRetUnitPrice();
                    }
                    rm.setOrderItemDetails(jsonArray.toString());
                    rm.setPayableToDistributor(newPayableToDistributor);
                }
                JSONObject jo = new JSONObject();
                jo.put("id", rm.getId());
                jo.put("order_id", rm.getOrderId());
                // order_details is put as the string form of the array, so it travels as a JSON
                // string inside each object.
                jo.put("order_details", rm.getOrderItemDetails());
                jo.put("payable_to_distributor", rm.getPayableToDistributor());
                orderArray.put(jo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return orderArray.toString();
    }
}
