/*
 * The fragment sets up the route list in stages: onCreate keeps the host activity as context,
 * onCreateView inflates the layout, onViewCreated finds the list, the empty view and the host's
 * toolbar title and attaches an adapter over an empty list, and onResume sets the title and calls
 * getRouteList. The request's callback builds a fresh RouteModel list, installs a new adapter and
 * shows either the list or the empty view. Because onViewCreated runs before onResume, the views
 * are set before getRouteList uses them.
 */
package com.melrivan.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.melrivan.Adapters.RouteListAdapter;
import com.melrivan.Constants;
import com.melrivan.Models.RouteModel;
import com.melrivan.NetConnectivity;
import com.melrivan.R;
import com.melrivan.RetrofitService;
import com.melrivan.ShowMessage;
import com.melrivan.Utils;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the routes with their POIs; a row's edit button starts NewRouteActivity on that route. The
 * list is refetched on every resume, so an edited route shows when coming back.
 */
public class RouteListFragment extends Fragment {
    /**
     * adapter and list are both replaced whole by each successful response, not updated in place.
     */
    RouteListAdapter adapter;
    Context context;
    /**
     * Found in the host activity's layout, not in this fragment's own view.
     */
    TextView textToolHeader;
    RecyclerView recyclerView;
    TextView emptyView;
    ArrayList<RouteModel> list = new ArrayList<>();

    public RouteListFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity attached at onCreate; used for the connectivity check, the dialogs and the
        // messages.
        context = getActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        textToolHeader.setText(getString(R.string.title_routes));
        getRouteList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_route_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        textToolHeader = (TextView) getActivity().findViewById(R.id.toolbar_title);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        emptyView = (TextView) view.findViewById(R.id.empty_view);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The list has an adapter before the first response arrives.
        adapter = new RouteListAdapter(getActivity(), list);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Offline, only an error message is shown. Each call creates its own loading dialog, held in a
     * final local so the callback can cancel it on a response, a failure or an exception while
     * starting the request.
     */
    void getRouteList() {
        if (NetConnectivity.isOnline(context)) {
            final SweetAlertDialog sd = ShowMessage.showLoading(context);
            sd.show();
            try {
                RetrofitService feedApi = Constants.getRetrofit().create(RetrofitService.class);
                Call<JsonObject> calls = feedApi.getRouteList(true);
                calls.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        sd.cancel();
                        try {
                            if (response.code() == 200) {
                                Log.e("resp", response.body().toString());
                                JSONObject jsonObject = new JSONObject(response.body().toString());
                                // Only a body with status 200 and a data key changes the list; any
                                // other status shows responseMessage and leaves the current rows
                                // and visibility as they are.
                                if (jsonObject.getInt("status") == 200 && Utils.contains(jsonObject, "data")) {
                                    list = new ArrayList<>();
                                    JSONArray datas = jsonObject.getJSONArray("data");
                                    for (int i = 0; i < datas.length(); i++) {
                                        JSONObject js = datas.getJSONObject(i);
                                        RouteModel rm = new RouteModel();
                                        // Each element must carry id, route_name and poi_info; a
                                        // missing key throws, the catch only logs it and the
                                        // previous adapter stays. poi_info is kept as text.
                                        rm.setId(js.getInt("id"));
                                        rm.setName(js.getString("route_name"));
                                        rm.setPoiJson(js.getString("poi_info"));
                                        list.add(rm);
                                    }
                                    adapter = new RouteListAdapter(getActivity(), list);
                                    recyclerView.setAdapter(adapter);
                                    // Example: a data array with zero elements hides the list and
                                    // shows the empty view; one or more elements does the reverse.
                                    if (list.size() > 0) {
                                        recyclerView.setVisibility(View.VISIBLE);
                                        emptyView.setVisibility(View.GONE);
                                    } else {
                                        recyclerView.setVisibility(View.GONE);
                                        emptyView.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    ShowMessage.showError(context, jsonObject.getString("responseMessage"));
                                }
                            } else {
                                // Other HTTP codes are only logged and leave the screen unchanged.
                                Log.d("tag", "onResponse - Status : " + response.code());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        t.printStackTrace();
                        sd.cancel();
                    }
                });
            } catch (Exception e) {
                sd.cancel();
                e.printStackTrace();
                Log.e("error", e.getMessage());
            }
        } else {
            ShowMessage.showError(context, "No Network Connected");
        }
    }
}
