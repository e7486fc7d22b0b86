/*
 * Retrofit interface for the server: every method except login targets the same script, API_FILE,
 * resolved against Constants.BASE_URL. Each GET passes a boolean query flag naming the operation,
 * which Retrofit sends as text, so getRouteList(true) requests API_FILE?get_prm_routes_list=true.
 * Apart from getLogin, each form POST starts with a tag field, PRM_Info or Rajkot_Distributors,
 * whose value the caller supplies. Most replies are parsed into a Gson JsonObject, while the three
 * returning ResponseBody leave parsing to the caller.
 */
package com.melrivan;

import com.google.gson.JsonObject;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface RetrofitService {
    /**
     * Form-encoded POST: fields travel as key=value pairs in the body, and Retrofit omits any
     * field whose value is null.
     */
    @FormUrlEncoded
    @POST(Constants.API_FILE)
    Call<JsonObject> insertAssignment(@Field("PRM_Info") String PRM_Info, @Field("user_id") String userId, @Field("assignment_date") String assignmentDate,
                                              @Field("assignment_json") String assignmentJson, @Field("created_at") String createdAt);

    @FormUrlEncoded
    @POST(Constants.API_FILE)
    Call<JsonObject> insertRoute(@Field("PRM_Info") String PRM_Info, @Field("user_id") String userId, @Field("route_name") String routeName,
                         @Field("poi_info") String poiInfo, @Field("created_at") String createdAt);

    /**
     * Same fields as insertRoute plus route_id, which selects the existing route to change.
     */
    @FormUrlEncoded
    @POST(Constants.API_FILE)
    Call<JsonObject> updateRoute(@Field("PRM_Info") String PRM_Info, @Field("user_id") String userId, @Field("route_id") String routeId,
                                 @Field("route_name") String routeName, @Field("poi_info") String poiInfo, @Field("created_at") String createdAt);

    /**
     * GET operations carry all parameters in the URL query. A false flag is still sent, as
     * flag=false.
     */
    @GET(Constants.API_FILE)
    Call<JsonObject> getAssignmentList(@Query("get_prm_assignments_list") boolean getPrmAssignmentsList);

    @GET(Constants.API_FILE)
    Call<JsonObject> getAssignmentRouteList(@Query("get_prm_assignment_routes") boolean getPrmAssignmentRoutes, @Query("assignment_id") String assignmentId);

    @GET(Constants.API_FILE)
    Call<JsonObject> getRouteList(@Query("get_prm_routes_list") boolean getPrmRoutesList);

    /**
     * Returns the raw body instead of a JsonObject, so the caller must read and parse it.
     */
    @GET(Constants.API_FILE)
    Call<ResponseBody> getPoiList(@Query("get_poi_list") boolean getPoiList);

    /**
     * Used by LoginActivity, which parses only the text after the last "<br />". Username and
     * password go in the form body, not the URL.
     */
    @FormUrlEncoded
    @POST(Constants.API_FILE)
    Call<ResponseBody> getLogin(@Field("username") String username, @Field("password") String password);

    @GET(Constants.API_FILE)
    Call<ResponseBody> getVehicleList(@Query("get_vehicles_list") boolean getVehiclesList);

    @FormUrlEncoded
    @POST(Constants.API_FILE)
    Call<JsonObject> placeDistributorOrder(@Field("Rajkot_Distributors") String Rajkot_Distributors, @Field("distributor_id") String distributorId,
                                           @Field("order_for_date") String orderForDate, @Field("morning_or_evening") String morningOrEvening,
                                           @Field("order_details") String orderDetails, @Field("payable_to_dairy") String payableToDairy, @Field("created_at") String createdAt);

    @GET(Constants.API_FILE)
    Call<JsonObject> getDistributorOrderDetails(@Query("get_distributor_order_details") boolean distributorOrderDetails, @Query("order_id") String orderId);

    /**
     * The sap_group_id query name matches the key LoginActivity saves in MY_PREF.
     */
    @GET(Constants.API_FILE)
    Call<JsonObject> getDistributorItems(@Query("get_distributor_items") boolean distributorItems, @Query("sap_group_id") String sapGroupId);

    @GET(Constants.API_FILE)
    Call<JsonObject> getRetailerItems(@Query("get_retailer_items") boolean retailerItems);

    /**
     * Filters retailers by distributor, morning_or_evening and date, each sent exactly as the
     * string passed, with no formatting here.
     */
    @GET(Constants.API_FILE)
    Call<JsonObject> getRetailerList(@Query("get_retailers_list") boolean retailerList, @Query("distributor_id") String distributor_id,
                                     @Query("morning_or_evening") String morning_or_evening, @Query("date") String date);

    @FormUrlEncoded
    @POST(Constants.API_FILE)
    Call<JsonObject> updateAdjustedOrder(@Field("Rajkot_Distributors") String Rajkot_Distributors, @Field("adjusted_order_string") String adjustedOrderString);

    /**
     * Today's and tomorrow's dates go as separate caller-formatted strings.
     */
    @GET(Constants.API_FILE)
    Call<JsonObject> getDailyCounters(@Query("get_daily_counter") boolean dailyCounterList, @Query("distributor_id") String distributor_id, @Query("today_date") String todayDate, @Query("tomorrow_date") String tomorrowDate);

    @GET(Constants.API_FILE)
    Call<JsonObject> getRetailerLastOrderDetails(@Query("get_retailer_last_order_details") boolean retailerLastOrderdetails, @Query("retailer_id") String retailerId,
                                     @Query("morning_or_evening") String morning_or_evening);

    @FormUrlEncoded
    @POST(Constants.API_FILE)
    Call<JsonObject> placeRetailerOrder(@Field("Rajkot_Distributors") String Rajkot_Distributors, @Field("retailer_id") String retailerId, @Field("order_for_date") String orderForDate,
                                        @Field("morning_or_evening") String morningOrEvening, @Field("order_details") String orderDetails, @Field("payable_to_distributor") String payableToDistributor, @Field("created_at") String createdAt);

    @FormUrlEncoded
    @POST(Constants.API_FILE)
    Call<JsonObject> updateRetailerOrder(@Field("Rajkot_Distributors") String Rajkot_Distributors, @Field("order_id") String orderId, @Field("order_details") String orderDetails,
                                         @Field("payable_to_distributor") String payableToDistributor, @Field("created_at") String createdAt);

    /**
     * Although it changes balances, this is a GET, so the amounts and dates appear in the URL
     * query rather than in a body.
     */
    @GET(Constants.API_FILE)
    Call<JsonObject> updateBalance(@Query("update_new_balance") boolean updateNewBalance, @Query("distributor_id") String distributor_id, @Query("retailer_id") String retailerId,
                                                 @Query("amount") String totalAmount, @Query("collected_amount") String collectedAmount, @Query("today_date") String todayDate,
                                                 @Query("yest_date") String yestDate, @Query("payment_datetime") String paymentDate);

    @GET(Constants.API_FILE)
    Call<JsonObject> getRetailerOrderDetails(@Query("get_retailer_order_details") boolean retailerOrderDetails, @Query("order_id") String orderId);

    @GET(Constants.API_FILE)
    Call<JsonObject> getCollection(@Query("get_retailer_collection") boolean retailerCollection, @Query("retailer_id") String retailerId, @Query("today_date") String todayDate,
                                   @Query("yest_date") String yestDate);

    @GET(Constants.API_FILE)
    Call<JsonObject> getPriorCollection(@Query("get_prior_collection") boolean priorCollection, @Query("retailer_id") String retailerId,
                                   @Query("distributor_id") String distributorId);

    /**
     * Also a GET that carries the amount in the query string.
     */
    @GET(Constants.API_FILE)
    Call<JsonObject> updatePriorAmount(@Query("update_prior_amount") boolean updatePriorAmount, @Query("retailer_id") String retailerId,
                                   @Query("distributor_id") String distributorId,  @Query("amount") String amount);

    /**
     * The only endpoint not on API_FILE: a relative path resolved against BASE_URL, with the
     * JsonObject serialised by the Gson converter as the JSON request body.
     */
    @POST("loginUser")
    Call<JsonObject> login(@Body JsonObject object);

}
