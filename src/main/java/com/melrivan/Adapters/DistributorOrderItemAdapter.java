/*
 * Turns a list of distributor item models into rows that show the item name, a box image, the
 * calculated count and a calculation text. A row with a nonzero reminder count is highlighted,
 * shows the whole-box choices on either side of its count, and opens the adjustment activity when
 * tapped. Binding any row with a positive item count recomputes the total price over the whole
 * list and sends it as a local broadcast. The adapter shares the caller's list and writes image
 * URLs into its models. getOrderString turns the item counts into a JSON array of id-to-count
 * objects.
 */
package com.melrivan.Adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.content.LocalBroadcastManager;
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

import com.melrivan.Activities.DistributorsOrderActivityNew;
import com.melrivan.Activities.ItemAdjestmentOrderActivity;
import com.melrivan.Constants;
import com.melrivan.Models.DistributorItemModel;
import com.melrivan.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DistributorOrderItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private static AlertDialog d;
    Context context;
    /**
     * The empty ArrayList is replaced in the constructor, so the adapter reads and changes the
     * caller's own list object; a null listdata makes the size log below throw.
     */
    List<DistributorItemModel> list =new ArrayList<>();
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    public DistributorOrderItemAdapter(Context context, List<DistributorItemModel> listdata) {
        this.context=context;
        this.list=listdata;
        Log.e("Size------->",""+list.size());
        imageLoader = ImageLoader.getInstance();

        // Images are cached in memory and on disk, decoded as RGB_565 (two bytes per pixel) and
        // scaled exactly to the view; an empty URI shows the placeholder drawable.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageForEmptyUri(R.drawable.ic_image_plceholder)
                .imageScaleType(ImageScaleType.EXACTLY)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent for layout params but not attached, because
        // RecyclerView attaches it itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_disributor_order_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Declared final so the click listeners created below can capture the model and holder.
        final DistributorItemModel cm = list.get(position);
        final MyViewHolder itemHolder=(MyViewHolder)holder;
        try {

            itemHolder.retailerName.setText(cm.getName() + " : ");
            // The URL comes only from the item id, e.g. id 12 gives BASE_IMAGE_URL +
            // "item_box_images/12.png"; it is stored on the model before display.
            String IMAGE_URL = Constants.BASE_IMAGE_URL + "item_box_images/" + cm.getId() + ".png";
            list.get(position).setImageURL(IMAGE_URL);
            imageLoader.displayImage(list.get(position).getImageURL(), itemHolder.boxImage, options);

            if (cm.getItemCount() > 0) {
                // A zero reminder count means the count is exact, so the row is shown plainly. The
                // listener is cleared because a recycled holder may still carry one from a
                // highlighted row.
                if(cm.getReminderItemCount()==0) {
                    itemHolder.itemCalculationText.setText("" + cm.getCalculationText());
                    itemHolder.itemCount.setText("" + cm.getCalculatedCount());
                    itemHolder.itemCalculationText.setTextColor(context.getResources().getColor(R.color.black));
                    itemHolder.addRemoveBtn.setVisibility(View.GONE);
                    itemHolder.mainLay.setBackgroundColor(Color.TRANSPARENT);
                    itemHolder.itemView.setOnClickListener(null);
                }
                else {
                    itemHolder.mainLay.setBackgroundColor(context.getResources().getColor(R.color.red_light_trans2));
                    // The calculated count is a decimal string, e.g. "2.5" gives floor 2 and ceil
                    // 3, shown as "2 OR 3" plus the plural box name; an unparsable string jumps to
                    // the catch and leaves the row half bound.
                    Double lower = Math.floor(Double.parseDouble(cm.getCalculatedCount()));
                    Double upper = Math.ceil(Double.parseDouble(cm.getCalculatedCount()));
                    itemHolder.itemCalculationText.setText(lower.intValue() + " OR " + upper.intValue() + " "+cm.getBoxNamePlural());

                    itemHolder.itemCount.setText("?");
                    itemHolder.itemCalculationText.setTextColor(context.getResources().getColor(R.color.red));
                    itemHolder.addRemoveBtn.setVisibility(View.VISIBLE);
                    itemHolder.addRemoveBtn.setText("" + cm.getCalculationText());

                    // A new listener is set on each bind. The model goes in as an Intent extra,
                    // which compiles only if it is Serializable or Parcelable, together with the
                    // static order fields of DistributorsOrderActivityNew.
                    itemHolder.addRemoveBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            context.startActivity(new Intent(context, ItemAdjestmentOrderActivity.class)
                            .putExtra("morning_or_evening",DistributorsOrderActivityNew.MORNING_OR_EVENING)
                            .putExtra("order_date",DistributorsOrderActivityNew.ORDER_DATE2)
                            .putExtra("distributor_id",DistributorsOrderActivityNew.DISTRIBUTOR_ID)
                            .putExtra("item_object",cm));
                        }
                    });
                    itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // A tap anywhere on the row does the same as the adjust button.
                            itemHolder.addRemoveBtn.performClick();
                        }
                    });
                }
                // This runs on every bind of a row with a positive count, so the full-list total
                // is rebuilt and broadcast again while the list scrolls.
                getCollectionPrice();

            }

            else {
                // A count of zero or less blanks the row and drops any listener left from the
                // holder's earlier use.
                itemHolder.itemCount.setText("");
                itemHolder.itemCalculationText.setText("");
                itemHolder.addRemoveBtn.setVisibility(View.GONE);
                itemHolder.mainLay.setBackgroundColor(Color.TRANSPARENT);
                itemHolder.itemView.setOnClickListener(null);
            }

        }
        catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView retailerName,addRemoveBtn,itemCalculationText,OrderDate;
        LinearLayout orderLay,mainLay;
        ImageView  orderStatusImage,boxImage;
        EditText itemCount;
        public MyViewHolder(View itemView) {
            super(itemView);


            retailerName = (TextView) itemView.findViewById(R.id.item_name);
            OrderDate=(TextView)itemView.findViewById(R.id.order_date);
            orderLay = (LinearLayout) itemView.findViewById(R.id.order_lay);
            mainLay = (LinearLayout) itemView.findViewById(R.id.main_lay);
            itemCount = (EditText) itemView.findViewById(R.id.item_count);
            itemCalculationText = (TextView) itemView.findViewById(R.id.item_calculation);
            addRemoveBtn=(TextView)itemView.findViewById(R.id.addRemoveBtn);
            boxImage=(ImageView)itemView.findViewById(R.id.item_image);

            // The count field is display only, and nothing in this adapter reads edits back from
            // it.
            itemCount.setEnabled(false);
        }

    }

    /**
     * Builds "<count><box> X <perBox><name> X <quantity><unit> = <total><L|KG>". For example, 2
     * boxes of 10 at 500 ML gives 2*10*500/1000 = 10.0, shown as "10.0L".
     */
    String getCalculationString(int pos){
        DistributorItemModel rm=list.get(pos);
        String mString="",pString="",rString="",nString="";
        try {

            if(rm.getItemCount()==1)
                nString=rm.getItemCount()+rm.getBoxNameSingular();
            else
                nString=rm.getItemCount()+rm.getBoxNamePlural();

            if(rm.getNoInABox()==1)
                mString=rm.getNoInABox()+rm.getNameSingular();
            else
                mString=rm.getNoInABox()+rm.getNamePlural();
            pString=rm.getQuantity()+rm.getUnit();

            // L and KG are used as they are. Any other unit is divided by 1000 and labelled L only
            // if it is ML, so every other unit comes out as KG.
            if(rm.getUnit().equalsIgnoreCase("L") || rm.getUnit().equalsIgnoreCase("KG")){
                double rValue=rm.getItemCount()*rm.getNoInABox()*rm.getQuantity();
                rString=""+rValue;
                rString=rString+(rm.getUnit().equalsIgnoreCase("L")||rm.getUnit().equalsIgnoreCase("ML")?"L":"KG");
                Log.e("Rstring",rString);
            }else{
                double rValue=(rm.getItemCount()*rm.getNoInABox()*rm.getQuantity())/1000.0;
                rString=""+rValue;
                rString=rString+(rm.getUnit().equalsIgnoreCase("L")||rm.getUnit().equalsIgnoreCase("ML")?"L":"KG");
                Log.e("Rstring",rString);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // If an exception occurs, the parts built so far are still joined, and the rest stay empty
        // strings.
        return nString+" X "+mString+" X "+pString+" = "+rString;
    }

    /**
     * The total is the sum of the parsed calculated count times the box price, e.g. "2.0" at 100
     * plus "3" at 50 gives 350.0. One unparsable count ends the loop, skips the broadcast and
     * returns the partial sum.
     */
    public double getCollectionPrice() {
        double totalPrice=0;
        try {

            for (DistributorItemModel rm:list
            ) {
                totalPrice +=(Double.parseDouble(rm.getCalculatedCount())*rm.getSapDistributorBoxPrice());

            }
            Log.e("TotalPrice=>",""+totalPrice);
            Log.d("sender", "Broadcasting message");
            // Receivers must register for the action "UPDATE_COLLECTION" with
            // LocalBroadcastManager and read the double extra "COLLECTION_AMOUNT".
            Intent intent = new Intent("UPDATE_COLLECTION");
            // You can also include some extra data.
            intent.putExtra("COLLECTION_AMOUNT", totalPrice);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return totalPrice;
    }

    /**
     * Gives one single-key object per item, zero counts included, e.g. [{"12":3},{"15":0}]; if one
     * item fails, only that item is skipped.
     */
    public String getOrderString(){

        JSONArray orderArray=new JSONArray();
        for (DistributorItemModel rm:list
                ) {
            try {
                JSONObject jo=new JSONObject();
                // The id becomes a string because JSON object keys are strings.
                jo.put(""+rm.getId(),rm.getItemCount());
                orderArray.put(jo);


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return orderArray.toString();
    }


}
