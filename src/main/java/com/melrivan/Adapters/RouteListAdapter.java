/*
 * Lists routes and lets each row expand to show its origin, numbered waypoints with optional ERT
 * times, and destination, all parsed from the route's POI JSON and rendered as HTML. Tapping a row
 * flips that route's isOpen flag and redraws only that row. The edit button opens NewRouteActivity
 * with the route's id, name and JSON. The adapter shows the list passed to it and keeps a separate
 * full copy, which filter uses to rebuild the visible list from matching names.
 */
package com.melrivan.Adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrivan.Activities.NewRouteActivity;
import com.melrivan.Models.RouteModel;
import com.melrivan.R;
import com.melrivan.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class RouteListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    private static AlertDialog d;
    List<RouteModel> list = new ArrayList<>();
    /**
     * Full, unfiltered copy taken at construction; filter always rebuilds the shown list from
     * this, never from the shown list itself.
     */
    private List<RouteModel> arraylist;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView routeName, poiName;
        LinearLayout poiLay;
        ImageView editBtn, deleteBtn;

        public MyViewHolder(View view) {
            super(view);
            routeName = (TextView) view.findViewById(R.id.route_name);
            poiName = (TextView) view.findViewById(R.id.poi_name_n_ert);
            poiLay = (LinearLayout) view.findViewById(R.id.poi_lay);
            editBtn = (ImageView) view.findViewById(R.id.edit_btn);
            deleteBtn = (ImageView) view.findViewById(R.id.delete_btn);

        }
    }


    public RouteListAdapter(Context context, List<RouteModel> listdata) {
        this.context = context;
        // The shown list is the caller's own object, so filter's clear and add calls also change
        // the caller's list.
        this.list = listdata;
        Log.e("Size------->", list.size() + "");

        this.arraylist = new ArrayList<>();
        arraylist.addAll(list);
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_route_list, parent, false);

        return new MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final RouteModel cm = list.get(position);
        final MyViewHolder holder1 = (MyViewHolder) holder;

        holder1.routeName.setText(cm.getName());

        // isOpen == 1 means expanded; any other value hides the POI details.
        if (cm.getIsOpen() == 1) {
            holder1.poiLay.setVisibility(View.VISIBLE);
        } else {
            holder1.poiLay.setVisibility(View.GONE);
        }

        // Cleared first so a recycled row never shows another route's POIs when this route has
        // none or its JSON fails to parse.
        holder1.poiName.setText("");
        // An empty POI string skips parsing and leaves the details blank.
        if (cm.getPoiJson().length() > 0) {
            try {

                StringBuilder sb = new StringBuilder();
                JSONObject poiJson = new JSONObject(cm.getPoiJson());
                // Origin and destination are objects whose poi_name is shown. Either one may be
                // absent.
                if (Utils.contains(poiJson, "origin")) {
                    JSONObject origin = poiJson.getJSONObject("origin");
                    sb.append("<b> Origin: </b>").append(origin.getString("poi_name"))
                            .append("<br/><br/>");
                }

                if (Utils.contains(poiJson, "waypoints")) {
                    JSONArray waypoints = poiJson.getJSONArray("waypoints");
                    sb.append("<b> WayPoints: </b>").append("<br/>");
                    // Each waypoint is a JSON array. Index 4 holds the name, and indexes 2 and 3
                    // hold the ERT start and end.
                    for (int i = 0; i < waypoints.length(); i++) {
                        JSONArray ja = waypoints.getJSONArray(i);
                        sb.append("<b>" + (i + 1) + ".</b>" + ja.get(4));

                        // ERT is only shown when index 2 is not blank. For example, ["", "",
                        // "10:00", "10:30", "Depot"] gives "1.Depot" followed by "ERT-> 10:00 -
                        // 10:30".
                        if (ja.get(2).toString().trim().length() > 0) {
                            sb.append("<br/><b>ERT-> </b>" + ja.get(2) + " - " + ja.get(3));
                        }

                        sb.append("<br/><br/>");
                    }
                }

                if (Utils.contains(poiJson, "destination")) {
                    JSONObject origin = poiJson.getJSONObject("destination");
                    sb.append("<b> Destination: </b>").append(origin.getString("poi_name"))
                            .append("<br/><br/>");

                }

                // From Android N on, fromHtml takes a mode flag. Older versions use the
                // one-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    holder1.poiName.setText(Html.fromHtml(sb.toString(), Html.FROM_HTML_MODE_COMPACT));
                } else {
                    holder1.poiName.setText(Html.fromHtml(sb.toString()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        holder1.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the flag on the model itself, so the state persists while the model
                // stays in the list.
                if (cm.getIsOpen() == 1) {
                    cm.setIsOpen(0);
                } else {
                    cm.setIsOpen(1);
                }
                // Uses the position captured at bind time to redraw only this row.
                notifyItemChanged(position);
            }
        });


        holder1.editBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, NewRouteActivity.class).putExtra("route_id", cm.getId()).putExtra("route_name", cm.getName()).putExtra("route_json", cm.getPoiJson()));
            }
        });

    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    // Filters the list by route name
    public void filter(String charText) {
        // Lowercases the query and the names with the default locale, so matching ignores case.
        // For example, "ma" matches "Main Road".
        charText = charText.toLowerCase(Locale.getDefault());
        list.clear();
        // An empty query restores every route from the full copy.
        if (charText.length() == 0) {
            list.addAll(arraylist);
        } else {
            for (RouteModel wp : arraylist) {
                if (wp.getName().toLowerCase(Locale.getDefault()).contains(charText)) {
                    list.add(wp);
                }
            }
        }
        // Refreshes the whole list because any number of rows may have been added or removed.
        notifyDataSetChanged();
    }
}
