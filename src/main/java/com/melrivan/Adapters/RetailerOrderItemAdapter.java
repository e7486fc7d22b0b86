/*
 * Shows retailer items in rows whose count field can be edited, and writes every edit straight
 * back into the shared model list. A TextWatcher on each holder finds the row's current model by
 * adapter position, sets its count and calculation text, and then rebuilds the total price. The
 * total is sent as a local "UPDATE_COLLECTION" broadcast on every text change. getOrderString
 * turns the counts into a JSON array of id-to-count objects.
 */
package com.melrivan.Adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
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

import com.melrivan.Constants;
import com.melrivan.Models.RetailerItemModel;
import com.melrivan.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RetailerOrderItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private static AlertDialog d;
    Context context;
    /**
     * The constructor replaces this with the caller's list, so edits made in the rows change the
     * caller's models directly.
     */
    List<RetailerItemModel> list =new ArrayList<>();
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    public RetailerOrderItemAdapter(Context context, List<RetailerItemModel> listdata) {
        this.context=context;
        this.list=listdata;
        Log.e("Size------->",""+list.size());
        imageLoader = ImageLoader.getInstance();

        // Images are cached in memory and on disk, decoded as RGB_565 and scaled exactly; an empty
        // URI shows the placeholder.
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
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_retailer_order_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final RetailerItemModel cm = list.get(position);
        final MyViewHolder itemHolder=(MyViewHolder)holder;
        try {

            itemHolder.retailerName.setText(cm.getName() + " : ");
            // The packet image path depends only on the item id, e.g. id 7 gives
            // "item_packet_images/7.png".
            String IMAGE_URL = Constants.BASE_IMAGE_URL + "item_packet_images/" + cm.getId() + ".png";
            list.get(position).setImageURL(IMAGE_URL);
            imageLoader.displayImage(list.get(position).getImageURL(), itemHolder.itemImage, options);


            // A positive count is written into the field. The setText fires the holder's
            // TextWatcher, which writes the count back and broadcasts the total again.
            if (cm.getItemCount() > 0) {

                itemHolder.itemCalculationText.setText("" + cm.getCalculationText());
                itemHolder.itemCount.setText("" + cm.getItemCount());

                // The cursor moves to the end of the text, e.g. count 12 gives length 2 and
                // selection 2, so typing goes on after the number.
                int pos=(""+cm.getItemCount()).length();
                itemHolder.itemCount.setSelection(pos);

            }

            else {
                // Clearing the field also fires the watcher, whose empty-text branch sets the
                // model count to 0.
                itemHolder.itemCount.setText("");
                itemHolder.itemCalculationText.setText("");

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

        TextView retailerName,itemCalculationText,OrderDate;
        LinearLayout orderLay;
        ImageView  orderStatusImage,itemImage;
        EditText itemCount;
        public MyViewHolder(View itemView) {
            super(itemView);


            retailerName = (TextView) itemView.findViewById(R.id.item_name);
            OrderDate=(TextView)itemView.findViewById(R.id.order_date);
            orderLay = (LinearLayout) itemView.findViewById(R.id.order_lay);
            itemCount = (EditText) itemView.findViewById(R.id.item_count);
            itemCalculationText = (TextView) itemView.findViewById(R.id.item_calculation);
            itemImage=(ImageView)itemView.findViewById(R.id.item_image);


            // The watcher is attached once per holder, not per bind, and uses getAdapterPosition
            // so it always acts on the row the holder currently shows. A NO_POSITION value (-1)
            // makes list.get throw, and the catch swallows it.
            itemCount.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    try {
                        if(itemCount.getText().toString().length()>0) {
                            // Text that is not a number or is too big for an int throws
                            // NumberFormatException, so the model keeps its old count. Leading
                            // zeros parse, e.g. "07" gives 7.
                            int itemCountNo = Integer.parseInt(itemCount.getText().toString());
                            list.get(getAdapterPosition()).setItemCount(itemCountNo);
                            list.get(getAdapterPosition()).setCalculationText(getCalculationString(getAdapterPosition()));
                            // The calculation text is set straight on the view because the adapter
                            // is not notified of this change.
                            itemCalculationText.setText(list.get(getAdapterPosition()).getCalculationText());
                        }

                        else {
                            list.get(getAdapterPosition()).setItemCount(0);
                            list.get(getAdapterPosition()).setCalculationText("");
                            itemCalculationText.setText(list.get(getAdapterPosition()).getCalculationText());
                        }
                        // The total is rebuilt over the whole list and broadcast on each
                        // keystroke.
                        getCollectionPrice();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

        }

    }

    /**
     * Builds "<count><name> X <quantity><unit> = <total><L|KG>" with no box level. For example, 3
     * at 500 G gives 3*500/1000 = 1.5, shown as "1.5KG".
     */
    String getCalculationString(int pos){
        RetailerItemModel rm=list.get(pos);
        String mString="",pString="",rString="";
        try {

            if(rm.getItemCount()==1)
                mString=rm.getItemCount()+rm.getNameSingular();
            else
                mString=rm.getItemCount()+rm.getNamePlural();
            pString=rm.getQuantity()+rm.getUnit();

            // L and KG are used as they are. Any other unit is divided by 1000 and labelled L only
            // if it is ML, otherwise KG.
            if(rm.getUnit().equalsIgnoreCase("L") || rm.getUnit().equalsIgnoreCase("KG")){
                double rValue=rm.getItemCount()*rm.getQuantity();
                rString=""+rValue;
                rString=rString+(rm.getUnit().equalsIgnoreCase("L")||rm.getUnit().equalsIgnoreCase("ML")?"L":"KG");
                Log.e("Rstring",rString);
            }else{
                double rValue=(rm.getItemCount()*rm.getQuantity())/1000.0;
                rString=""+rValue;
                rString=rString+(rm.getUnit().equalsIgnoreCase("L")||rm.getUnit().equalsIgnoreCase("ML")?"L":"KG");
                Log.e("Rstring",rString);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // If an exception occurs, the parts built so far are returned with the rest empty.
        return mString+" X "+pString+" = "+rString;
    }
    public double getCollectionPrice() {
        double totalPrice=0;
        try {

            for (RetailerItemModel rm:list
            ) {
                // Each item adds its count times its unit price, e.g. 3 at 20.0 plus 2 at 15.0
                // gives 90.0; an exception stops the loop and skips the broadcast.
                totalPrice +=(rm.getItemCount()*rm.getDistToRetUnitPrice());

            }
            Log.e("TotalPrice=>",""+totalPrice);
            Log.d("sender", "Broadcasting message");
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
     * Gives one single-key object per item, keyed by id as a string, zero counts included, e.g.
     * [{"7":3},{"9":0}].
     */
    public String getOrderString(){

        JSONArray orderArray=new JSONArray();
        for (RetailerItemModel rm:list
        ) {
            try {
                JSONObject jo=new JSONObject();
                jo.put(""+rm.getId(),rm.getItemCount());
                orderArray.put(jo);


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return orderArray.toString();
    }


}
