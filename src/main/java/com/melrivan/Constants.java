/*
 * Central configuration: server URLs, the script name used in every endpoint path, request tag
 * strings, table and preference names, and a factory that builds the Retrofit client used by
 * LoginActivity with RetrofitService. The factory reads BASE_URL each time it runs, so a changed
 * URL only affects clients built after the change.
 */
package com.melrivan;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Constants {
    /**
     * Not final, so it can be reassigned at runtime; getRetrofit picks up the current value on
     * each call. Retrofit requires the trailing slash so relative paths such as API_FILE resolve
     * beneath it.
     */
    public static String BASE_URL = "https://203.0.113.10/apis/MLS_App/";
    public static String BASE_IMAGE_URL = "https://203.0.113.10/RajkotAppWorks/";
    public static final String API_FILE = "rajkot_distributors_api.php";

    public static final String TITLE_API_PLACE_DISTRIBUTOR_ORDER = "place_distributor_order";
    public static final String TITLE_API_PLACE_RETAILER_ORDER = "place_retailer_order";
    public static final String TITLE_API_UPDATE_ADJUSTMENT_OF_ORDER = "update_adjustment_of_order";
    public static final String TITLE_API_UPDATE_RETAILER_ORDER = "update_retailer_order";
    public static final String TITLE_API_INSERT_ROUTE = "insert_prm_route";
    public static final String TITLE_API_INSERT_ASSIGNMENT = "insert_prm_assignment";
    public static final String TITLE_API_UPDATE_ROUTE = "update_prm_route";

    public static String name = "name";
    public static String TblAppActivityname = "CurrentActivityName";
    public static String TblUser = "user_master";
    public static String storefolder = "Screenshots";
    public static String id = "id";
    public static String status = "status";
    public static String times = "times";
    public static String apppackage = "apppackage";
    public static String appname = "appname";
    public static String startstatus = "statusstartstop";
    public static String TblProjection = "TblProjection";

    public static String updateFcmToken = "updateFcmToken";
    public static final String MY_PREF = "myPref";



    /**
     * Builds a new OkHttp client and Retrofit instance on every call, with nothing cached. Connect
     * timeout is 3 minutes and read and write are 120 seconds each. Lenient Gson accepts some
     * non-standard JSON that strict parsing would reject.
     */
    public static Retrofit getRetrofit() {
        OkHttpClient okClient = new OkHttpClient.Builder()
                .connectTimeout(3, TimeUnit.MINUTES)
                .readTimeout(120, TimeUnit.SECONDS)
                .writeTimeout(120, TimeUnit.SECONDS)
                .build();

        Gson gson = new GsonBuilder()
                .setLenient()
                .create();

        // Creating Retrofit Client
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(okClient)
                .build();

        return retrofit;
    }
}
