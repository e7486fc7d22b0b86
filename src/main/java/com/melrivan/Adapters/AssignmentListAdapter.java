/*
 * Lists assignments as rows showing a reformatted date and a route count, and opens
 * AssignmentDetailsActivity for the tapped row, passing that row's values along.
 */
package com.melrivan.Adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrivan.Activities.AssignmentDetailsActivity;
import com.melrivan.Models.AssignmentModel;
import com.melrivan.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AssignmentListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    List<AssignmentModel> list = new ArrayList<>();
    Context context;
    private static android.support.v7.app.AlertDialog d;
    private DisplayImageOptions options;
    private ImageLoader imageLoader;

    public AssignmentListAdapter(Context context, List<AssignmentModel> listdata) {
        this.context = context;
        this.list = listdata;
        Log.e("Size------->", "" + list.size());
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.row_assignment_list, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final AssignmentModel cm = list.get(position);
        final MyViewHolder holder1 = (MyViewHolder) holder;
        // The stored date uses numeric year-month-day and is shown with the month as a short name
        // in the default locale, so a month field of 03 displays as Mar.
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date d = f.parse(cm.getAssignmentDate());
            DateFormat date = new SimpleDateFormat("yyyy-MMM-dd");
            String strDate = date.format(d);
            holder1.assignmentDateTv.setText(strDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        holder1.routeCount.setText(cm.getRouteCount() + " Routes");

        holder1.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The assignment_date extra is the formatted text shown in the row, passed as a
                // CharSequence rather than the raw stored date; countR carries the route count.
                context.startActivity(new Intent(context, AssignmentDetailsActivity.class).putExtra("assignment_id", cm.getId()).putExtra("countR", cm.getRouteCount()).putExtra("assignment_date", holder1.assignmentDateTv.getText()));
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the two text views that each row binds.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView assignmentDateTv, routeCount;

        public MyViewHolder(View itemView) {
            super(itemView);
            assignmentDateTv = (TextView) itemView.findViewById(R.id.assignment_date);
            routeCount = (TextView) itemView.findViewById(R.id.route_count);
        }
    }
}
