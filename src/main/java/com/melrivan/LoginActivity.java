/*
 * Login screen: it checks that both fields are filled, posts the credentials as a form through
 * RetrofitService.getLogin and parses the raw reply by hand. On a status 200 reply with a data
 * array, it saves the distributor id, name, username and group id to MY_PREF, rewrites the local
 * user table and opens the dashboard. That user row is what Splash later counts to skip this
 * screen. A loading dialog is opened before the request and cancelled in the response handler, the
 * failure handler and the setup catch.
 */
package com.melrivan;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.melrivan.Activities.DashboardActivity;
import com.melrivan.dbhelper.LoadTables;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class LoginActivity extends AppCompatActivity {


    @BindView(R.id.btn_login)
    Button bntlogin;
    private LoadTables lt;
    private ArrayList<String> lst;
    private SweetAlertDialog sd;
    private Context context;
    private SharedPreferences sharedPref;

    @BindView(R.id.editText2)
    EditText txtpass;
    @BindView(R.id.editText)
    EditText txtusername;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        context = this;
        sharedPref = getSharedPreferences(Constants.MY_PREF, MODE_PRIVATE);

        bntlogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The emptiness check uses the untrimmed text, so a field holding only spaces
                // passes here and is then sent, trimmed, as an empty string.
                if(TextUtils.isEmpty(txtpass.getText().toString()) || TextUtils.isEmpty(txtusername.getText().toString() )){
                    ShowMessage.showError(context,"Please enter username and password.");
                }else{
                    submitForm();
                }
            }
        });
    }

    /**
     * Makes no request without a connection and only shows an error. The call is asynchronous, so
     * this method returns before any result, and every outcome is handled in the callback.
     */
    private void submitForm() {
        try {
            if (NetConnectivity.isOnline(context)) {
                JSONObject postparam = new JSONObject();
                sd = ShowMessage.showLoading(context);
                sd.show();
                try {
                    Retrofit retrofit = Constants.getRetrofit();
                    RetrofitService feedApi = retrofit.create(RetrofitService.class);

                    final JsonObject gsm = new JsonObject();
                    gsm.addProperty("password", ""+txtpass.getText().toString().trim());
                    gsm.addProperty("username", ""+txtusername.getText().toString().trim());


                    // Both values are trimmed and sent as form fields. The reply is kept as a raw
                    // ResponseBody because it may not be pure JSON.
                    Call<ResponseBody> calls =  feedApi.getLogin(txtusername.getText().toString().trim(),txtpass.getText().toString().trim());
                    calls.enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            try {
                                sd.cancel();
                                JsonObject registerResponse;
                                // Retrofit leaves body() null for non-2xx replies, which fall
                                // through to the errorBody branch below.
                                if (response.body() != null) {
                                    // string() consumes the body, so it can be read only once.
                                    String strResp = response.body().string();
                                    Log.e("resp", strResp);

                                    JSONObject jsonObject;
                                    // server may prepend HTML warnings; the JSON then follows the last "<br />"
                                    if(strResp.contains("<br />")) {
                                        String strings[] = strResp.split("<br />");
                                        for (int i=0;i<strings.length;i++){
                                            Log.e("Str"+i,strings[i]);
                                        }
                                        // For example, "Notice<br />Notice<br />{...}" splits into
                                        // three pieces, and index 2, the JSON, is parsed. If the
                                        // text after the last marker is not JSON, the
                                        // JSONException reaches the outer catch, which only
                                        // cancels the dialog.
                                        jsonObject = new JSONObject(strings[strings.length - 1]);
                                    }else {
                                        jsonObject = new JSONObject(strResp);
                                    }
                                    try {
                                        // getInt throws if status is missing, and the catch below
                                        // turns that into the generic error message.
                                        int status = jsonObject.getInt("status");
                                        if (status != 200) {
                                            ShowMessage.showError(context, jsonObject.getString("responseMessage"));
                                        } else {
                                            // A 200 reply without data still counts as a failure
                                            // and shows the server's responseMessage.
                                            if (!Utils.contains(jsonObject, "data")){
                                                ShowMessage.showError(context, jsonObject.getString("responseMessage"));
                                            }else {
                                                // These defaults survive an empty data array, so id
                                                // "0" and empty strings would be saved and inserted
                                                // as they are.
                                                String userID = "0", name = "", userName = "", sapGroupId="";
                                                JSONArray datas = jsonObject.getJSONArray("data");
                                                // Each element overwrites the previous values, so
                                                // with two entries the second entry's id is kept. An
                                                // optional field missing from the last entry keeps
                                                // its value from an earlier entry.
                                                for (int i=0;i<datas.length();i++){
                                                    JSONObject js = datas.getJSONObject(i);
                                                    userID = js.getString("id");
                                                    if(Utils.contains(js, "name")) {
                                                        name = js.getString("name");
                                                    }
                                                    if(Utils.contains(js, "username")) {
                                                        userName = js.getString("username");
                                                    }
                                                    if(Utils.contains(js, "sap_group_id")) {
                                                        sapGroupId = js.getString("sap_group_id");
                                                    }

                                                }

                                                // Written with apply(), so the disk write can still
                                                // be in progress when the dashboard starts.
                                                sharedPref.edit().putString("distributor_id", userID).putString("distributor_name", name).putString("user_name", userName)
                                                        .putString("sap_group_id", sapGroupId).apply();

                                                lst = new ArrayList<>();
                                                lt = new LoadTables(context);
                                                // Table loading runs before the static delete and
                                                // insert, the same order Splash uses before counting
                                                // rows.
                                                lt.LoadAllTables(context);
                                                // Clearing first means the insert below replaces any
                                                // previously stored user.
                                                LoadTables.deleteTable(Constants.TblUser);
                                                lst.clear();
                                                // Values are added in the order id, name, username
                                                // and passed with the field list from
                                                // LoadTables.fieldUser(). The group id is kept only
                                                // in preferences.
                                                lst.add("" + userID);
                                                lst.add("" + name);
                                                lst.add("" + userName);
                                                lt.insertData(Constants.TblUser, null, lst, LoadTables.fieldUser());

                                                startActivity(new Intent(getApplicationContext(), DashboardActivity.class));
                                                // finish() removes the login screen, so Back from
                                                // the dashboard does not return here.
                                                finish();
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        ShowMessage.showError(context, "Oops! Something went wrong, Please try again.");
                                    }
                                } else {

                                    try {
                                        Log.d("tag", "onResponse - Status : " + response.code());
                                        Gson gson = new Gson();
                                        TypeAdapter<JsonObject> adapter = gson.getAdapter(JsonObject.class);

                                        if (response.errorBody() != null) {
                                            String resp = response.errorBody().string();
                                            Log.e("regErr->", resp);
                                            // Expects a JSON object with responseMessage.
                                            // Otherwise the exception is only logged and no
                                            // message is shown.
                                            registerResponse = adapter.fromJson(resp);
                                            ShowMessage.showError(context, registerResponse.get("responseMessage").getAsString());

                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                sd.cancel();
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            // Runs when no HTTP response arrived, such as on a network or I/O
                            // failure.
                            t.printStackTrace();
                            sd.cancel();
                            ShowMessage.showError(context, "Please Check Your Internet Connection.");
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    sd.cancel();
                }

            } else {
                ShowMessage.showError(context, "No Network Connected");
            }

        } catch ( Exception e) {
            e.printStackTrace();
        }
    }
}
