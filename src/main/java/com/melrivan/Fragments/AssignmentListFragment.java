/*
 * Shows route and vehicle assignments in a vertical list, with an empty-state view when there are
 * none. onCreate keeps the host activity as the context, and onViewCreated binds the list views,
 * looks up the toolbar title in the host activity and attaches an adapter over an empty list.
 * onResume depends on both of those steps: it sets the toolbar title and calls getAssigmentList.
 * That method fetches the list from the server while a loading dialog shows, keeps at most ten
 * entries and swaps in a new adapter. Server or read errors show a message dialog, while
 * connection failures and parse errors only close the dialog and log.
 */
package com.melrivan.Fragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.melrivan.Adapters.AssignmentListAdapter;
import com.melrivan.Constants;
import com.melrivan.Models.AssignmentModel;
import com.melrivan.NetConnectivity;
import com.melrivan.R;
import com.melrivan.RetrofitService;
import com.melrivan.ShowMessage;
import com.melrivan.Utils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Lists route and vehicle assignments.
 * Use the {@link AssignmentListFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class AssignmentListFragment extends Fragment {
    /**
     * These keys let newInstance store the two strings in the arguments bundle and let onCreate
     * read them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    AssignmentListAdapter adapter;
    Context context;
    Toolbar toolbar;
    TextView locationTitle;
    TextView textToolHeader;
    int CURRENT_LAYOUT = 0;
    private LinearLayoutManager mLayoutManager;


    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.empty_view)
    TextView emptyView;


    /**
     * This list is replaced, not filled in place, on each successful fetch.
     */
    ArrayList<AssignmentModel> list = new ArrayList<>();

    private OnFragmentInteractionListener mListener;
    private String mParam1;
    private String mParam2;

    /**
     * create an instance of this fragment.
     */
    public static AssignmentListFragment newInstance(String param1, String param2) {
        AssignmentListFragment fragment = new AssignmentListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public AssignmentListFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // The activity is kept as the context for the network check, the loading dialog and error
        // messages in getAssigmentList.
        context = getActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        // textToolHeader is assigned in onViewCreated, which runs before onResume, so the title
        // can be set here; the list is fetched again each time the fragment resumes.
        textToolHeader.setText(getString(R.string.title_route_vehicle_assignments));
        getAssigmentList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_assignment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding fills recyclerView and emptyView from the inflated layout, so it must come
        // before they are used below.
        ButterKnife.bind(this, view);

        // The toolbar and its title belong to the host activity's layout, so they are looked up
        // there and not in the fragment view.
        toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);

        textToolHeader = (TextView) getActivity().findViewById(R.id.toolbar_title);


        recyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Until the first response arrives, the list shows an empty adapter.
        list = new ArrayList<AssignmentModel>();
        adapter = new AssignmentListAdapter(getActivity(), list);
        recyclerView.setAdapter(adapter);
    }


    /**
     * Fetches assignments on a background call and updates the list, empty view and dialogs from
     * the callback.
     */
    void getAssigmentList() {
        // Offline, no request is made and only a message is shown.
        if (NetConnectivity.isOnline(context)) {
            // The dialog is closed on each response path, on failure and if building the call
            // throws.
            final SweetAlertDialog sd = ShowMessage.showLoading(context);
            sd.show();
            try {
                final Retrofit retrofit = Constants.getRetrofit();
                final RetrofitService feedApi = retrofit.create(RetrofitService.class);
                JsonObject json = new JsonObject();
                Call<JsonObject> calls = feedApi.getAssignmentList(true);


                calls.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        try {
                            if (response.code() == 200) {
                                sd.cancel();
                                Log.e("resp", response.body().toString());
                                // Gson's JsonObject is turned into text and parsed again as an
                                // org.json JSONObject to use its getInt, getString and
                                // getJSONArray lookups.
                                JSONObject jsonObject = new JSONObject(response.body().toString());
                                if (jsonObject != null) {
                                    try {
                                        Log.e("Response", jsonObject.toString());
                                        // The body has its own status field, checked separately
                                        // from the HTTP code; 200 with a "data" key is the only
                                        // success path.
                                        if (jsonObject.getInt("status") == 200) {
                                            if (Utils.contains(jsonObject, "data")) {
                                                list = new ArrayList<>();
                                                JSONArray datas = jsonObject.getJSONArray("data");
                                                // show at most the first 10 assignments
                                                int SIZE = 10;
                                                // SIZE becomes the smaller of 10 and the array
                                                // length: 25 entries give 10, 4 entries give 4, and
                                                // an empty array gives 0 and the empty view.
                                                if (datas.length() < 10)
                                                    SIZE = datas.length();
                                                for (int i = 0; i < SIZE; i++) {
                                                    JSONObject js = datas.getJSONObject(i);
                                                    AssignmentModel am = new AssignmentModel();
                                                    am.setId(js.getInt("id"));
                                                    // Both name and date come from assignment_date.
                                                    am.setName(js.getString("assignment_date"));
                                                    am.setAssignmentDate(js.getString("assignment_date"));
                                                    am.setRouteCount(js.getInt("countR"));
                                                    list.add(am);
                                                }
                                                // A new adapter over the newly built list replaces
                                                // the one created in onViewCreated.
                                                adapter = new AssignmentListAdapter(getActivity(), list);
                                                recyclerView.setAdapter(adapter);
                                                // Only one of the list and the empty view is visible
                                                // at a time.
                                                if (list.size() > 0) {
                                                    recyclerView.setVisibility(View.VISIBLE);
                                                    emptyView.setVisibility(View.GONE);
                                                } else {
                                                    recyclerView.setVisibility(View.GONE);
                                                    emptyView.setVisibility(View.VISIBLE);
                                                }


                                            } else {
                                                // The body lacked "data", so the server's
                                                // responseMessage is shown.
                                                ShowMessage.showError(context, jsonObject.getString("responseMessage"));
                                            }
                                        } else {
                                            ShowMessage.showError(context, jsonObject.getString("responseMessage"));
                                        }

                                    } catch (JSONException e1) {
                                        Log.i("Error", e1.getMessage());
                                    }
                                }
                            } else {
                                // For a non-200 HTTP code, the error body is read once as text and
                                // its responseMessage is shown; any exception while reading or
                                // parsing it is only printed.
                                sd.cancel();
                                try {
                                    String responseError = response.errorBody().string();
                                    Log.e("respError", responseError);
                                    Log.d("tag", "onResponse - Status : " + response.code());
                                    Gson gson = new Gson();
                                    // This local Gson TypeAdapter hides the fragment's adapter
                                    // field within this block and only parses the error text.
                                    TypeAdapter<JsonObject> adapter = gson.getAdapter(JsonObject.class);
                                    if (response.errorBody() != null) {
                                        JsonObject registerResponse = adapter.fromJson(responseError);
                                        ShowMessage.showError(context, registerResponse.get("responseMessage").getAsString());
                                    }
                                } catch (Exception e) {
                                    // handle failure to read error
                                    e.printStackTrace();
                                }
                            }
                        } catch (JSONException e) {
                            // Reached when the body cannot be parsed as an org.json object; the
                            // dialog is closed and nothing is shown to the user.
                            sd.cancel();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        // Connection-level failures close the dialog without showing a message.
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
            // The request needs a network, so the user is told none is connected.
            ShowMessage.showError(context, "No Network Connected");
        }
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
