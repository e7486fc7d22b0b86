/*
 * Lists routes with their vehicle numbers; each row can expand to show the points of interest
 * decoded from that route's POI JSON. Tapping a row flips the model's isOpen flag and rebinds the
 * row to show or hide that section. The share button turns the same JSON into plain text for a
 * system share chooser. The JSON may hold origin and destination objects, each with a poi_name,
 * and a waypoints array whose entries are arrays read by position.
 */
package com.melrivan.Adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrivan.Models.AssignmentRouteModel;
import com.melrivan.R;
import com.melrivan.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AssignmentRouteListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    List<AssignmentRouteModel> list = new ArrayList<>();
    Context context;
    private static android.support.v7.app.AlertDialog d;
    private DisplayImageOptions options;
    private ImageLoader imageLoader;

    public AssignmentRouteListAdapter(Context context, List<AssignmentRouteModel> listdata) {
        this.context = context;
        this.list = listdata;
        Log.e("Size------->", "" + list.size());
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.row_assignment_route_list, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final AssignmentRouteModel cm = list.get(position);
        final MyViewHolder holder1 = (MyViewHolder) holder;
        holder1.route_name.setText(cm.getRouteName() + " : ");
        holder1.vehicleNum.setText(cm.getVehicleNumber());
        // Visibility follows the model's isOpen flag, so the expanded state survives scrolling and
        // view recycling.
        if (cm.getIsOpen() == 1) {
            holder1.poiLay.setVisibility(View.VISIBLE);
        } else {
            holder1.poiLay.setVisibility(View.GONE);
        }
        // Cleared first so a recycled holder never shows the previous route's points when this
        // route has none or its JSON fails to parse. getPoiJson must not return null here, since
        // length() is called on it.
        holder1.poiTv.setText("");
        if (cm.getPoiJson().length() > 0) {
            JSONObject origin;
            JSONArray waypoints;
            try {
                StringBuilder sb = new StringBuilder();
                JSONObject poiJson = new JSONObject(cm.getPoiJson());
                if (Utils.contains(poiJson, "origin")) {
                    origin = poiJson.getJSONObject("origin");
                    sb.append("<b> Origin: </b>" + origin.getString("poi_name") + "<br/><br/>");
                }
                if (Utils.contains(poiJson, "waypoints")) {
                    waypoints = poiJson.getJSONArray("waypoints");
                    sb.append("<b> WayPoints: </b>" + "<br/>");
                    // Each waypoint array supplies its name at index 4 and an ERT range at indexes
                    // 2 and 3. For example, ["a","b","10:00","10:30","Depot"] as the first
                    // waypoint renders "1.Depot" and then "ERT-> 10:00 - 10:30"; the ERT line is
                    // dropped when index 2 is blank.
                    for (int j = 0; j < waypoints.length(); j++) {
                        JSONArray ja = waypoints.getJSONArray(j);
                        sb.append("<b>" + (j + 1) + ".</b>" + ja.get(4));
                        if (ja.get(2).toString().trim().length() > 0) {
                            sb.append("<br/><b>ERT-> </b>" + ja.get(2) + " - " + ja.get(3));
                        }
                        sb.append("<br/><br/>");
                    }
                }
                if (Utils.contains(poiJson, "destination")) {
                    origin = poiJson.getJSONObject("destination");
                    sb.append("<b> Destination: </b>" + origin.getString("poi_name") + "<br/><br/>");
                }

                // FROM_HTML_MODE_COMPACT exists only from Android N, so older versions use the
                // single-argument fromHtml.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    holder1.poiTv.setText(Html.fromHtml(sb.toString(), Html.FROM_HTML_MODE_COMPACT));
                } else {
                    holder1.poiTv.setText(Html.fromHtml(sb.toString()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        holder1.shareLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                generateString(cm);
            }
        });

        holder1.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toggle is stored on the model, and position is the value captured at bind
                // time; notifyItemChanged reruns onBindViewHolder to apply the new visibility.
                if (cm.getIsOpen() == 1) {
                    cm.setIsOpen(0);
                } else {
                    cm.setIsOpen(1);
                }
                notifyItemChanged(position);
            }
        });
    }

    /**
     * Builds the share text as a dashed header with the route name and vehicle number, followed by
     * the same origin, waypoint and destination entries as the row. It uses asterisk-wrapped
     * labels and newlines in place of HTML tags, and the chooser title comes from the share_using
     * string resource.
     */
    void generateString(AssignmentRouteModel cm) {
        StringBuilder sb = new StringBuilder();
        sb.append("\n");
        sb.append("\n");
        sb.append("-----------------------------------");
        sb.append("\n");
        sb.append(cm.getRouteName() + " : " + cm.getVehicleNumber());
        sb.append("\n");
        sb.append("-----------------------------------");
        sb.append("\n");
        sb.append("\n");
        JSONObject origin;
        JSONArray waypoints;
        if (cm.getPoiJson().length() > 0) {
            try {
                JSONObject poiJson = new JSONObject(cm.getPoiJson());
                if (Utils.contains(poiJson, "origin")) {
                    origin = poiJson.getJSONObject("origin");
                    sb.append("*Origin:* " + origin.getString("poi_name"));
                    sb.append("\n");
                    sb.append("\n");
                }
                if (Utils.contains(poiJson, "waypoints")) {
                    waypoints = poiJson.getJSONArray("waypoints");
                    sb.append("*WayPoints:* ");
                    sb.append("\n");
                    for (int j = 0; j < waypoints.length(); j++) {
                        JSONArray ja = waypoints.getJSONArray(j);
                        sb.append("*" + (j + 1) + "*." + ja.get(4));
                        if (ja.get(2).toString().trim().length() > 0) {
                            sb.append("\n*ERT->* " + ja.get(2) + " - " + ja.get(3));
                        }
                        sb.append("\n");
                        sb.append("\n");
                    }
                }
                if (Utils.contains(poiJson, "destination")) {
                    origin = poiJson.getJSONObject("destination");
                    sb.append("*Destination:* " + origin.getString("poi_name"));
                    sb.append("\n");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        String GeneratedStr = sb.toString();
        if (GeneratedStr.length() > 0) {
            String shareBody = GeneratedStr;
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Route POI List");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            context.startActivity(Intent.createChooser(sharingIntent, context.getResources().getString(R.string.share_using)));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the row views; shareLay is a TextView that serves as the share button.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView route_name, vehicleNum, poiTv;
        LinearLayout poiLay;
        TextView shareLay;

        public MyViewHolder(View itemView) {
            super(itemView);
            route_name = (TextView) itemView.findViewById(R.id.route_name);
            vehicleNum = (TextView) itemView.findViewById(R.id.vehicle_name);
            poiTv = (TextView) itemView.findViewById(R.id.poi_name_n_ert);
            poiLay = (LinearLayout) itemView.findViewById(R.id.poi_lay);
            shareLay = (TextView) itemView.findViewById(R.id.share_btn);
        }
    }
}
