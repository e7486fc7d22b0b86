/*
 * Lists vehicle and route pairs, one row per VehicleRouteModel, showing the vehicle name and its
 * route name. Edit and delete taps on a row are passed to a single listener with the tapped view
 * and the row's adapter position. The listener sets it apart by the view passed in.
 */
package com.melrivan.Adapters;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrivan.Models.VehicleRouteModel;
import com.melrivan.R;
import com.melrivan.extra.OnItemClickListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class RouteVehicleListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    private static AlertDialog d;
    /**
     * Static, so it is shared by every instance of this adapter. Setting it on one instance
     * replaces it for all of them.
     */
    public static OnItemClickListener clickListener;
    List<VehicleRouteModel> list = new ArrayList<>();
    private ImageLoader imageLoader;
    private DisplayImageOptions options;

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView vehicleName, routeName;
        ImageView editBtn, deleteBtn;

        public MyViewHolder(View view) {
            super(view);
            vehicleName = (TextView) view.findViewById(R.id.vehicle_num);
            routeName = (TextView) view.findViewById(R.id.route_id);
            editBtn = (ImageView) view.findViewById(R.id.edit_btn);
            deleteBtn = (ImageView) view.findViewById(R.id.delete_btn);


            // Only the edit button gets the "EDIT" tag, so a listener can tell the two buttons
            // apart by their tag.
            editBtn.setTag("EDIT");

            editBtn.setOnClickListener(this);
            deleteBtn.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // setOnItemClickListener must have been called before a button is tapped.
            // getAdapterPosition gives the row's current position, not the one from bind time.
            clickListener.onItemClick(v, getAdapterPosition());
        }
    }

    public void setOnItemClickListener(OnItemClickListener clickListener) {
        RouteVehicleListAdapter.clickListener = clickListener;
    }


    public RouteVehicleListAdapter(Context context, List<VehicleRouteModel> listdata) {
        this.context = context;
        // Keeps the caller's list object itself, not a copy.
        this.list = listdata;
        Log.e("Size------->", list.size() + "");

    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_vehicle_route_list, parent, false);

        return new MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        VehicleRouteModel cm = list.get(position);
        final MyViewHolder holder1 = (MyViewHolder) holder;

        // The vehicle name ends in " : " so it reads as a label before the route name.
        holder1.vehicleName.setText(cm.getVehicleName() + " : ");
        holder1.routeName.setText(cm.getRouteName());


    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
