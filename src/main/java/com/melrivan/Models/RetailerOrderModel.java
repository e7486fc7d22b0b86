/*
 * Holds one retailer order record decoded from JSON by Gson, combining order fields with the
 * retailer's contact details. Each field marked @Expose takes its value from the JSON key named in
 * its @SerializedName, so a Gson built with excludeFieldsWithoutExposeAnnotation fills only those
 * fields. Six fields carry no annotation and are left to callers through their setters. Every
 * method is a plain getter or setter. Nothing validates, parses or derives a value, and dates and
 * item details stay as raw strings.
 */
package com.melrivan.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RetailerOrderModel {

    String assignmentDate;
    String status;
    /**
     * statusFlag is 0 until set, and nothing here keeps it in step with the status string.
     */
    int statusFlag;
    /**
     * The int id fields here and below stay 0 when their key is missing or null in the JSON,
     * because Gson then leaves a primitive field at its default. A 0 therefore cannot be told
     * apart from an absent id.
     */
    @Expose
    @SerializedName("id")
    private int id;
    @Expose
    @SerializedName("distributor_id")
    private int distributorId;
    @Expose
    @SerializedName("morning_or_evening")
    private String morningOrEvening;
    @Expose
    @SerializedName("retailer_id")
    private int retailerId;
    @Expose
    @SerializedName("order_id")
    private int orderId;
    @Expose
    @SerializedName("order_retailer_id")
    private int orderRetailerId;
    @Expose
    @SerializedName("order_for_date")
    private String orderForDate;
    /**
     * orderMorningOrEvening is filled from its own key, separate from morningOrEvening above.
     * Nothing here checks that the two agree or limits either to a set of values.
     */
    @Expose
    @SerializedName("order_morning_or_evening")
    private String orderMorningOrEvening;
    /**
     * order_item_details is kept as undecoded text for the caller to parse. If the server sends a
     * JSON object or array under this key instead of a string, Gson throws a JsonSyntaxException
     * and the whole record fails to decode.
     */
    @Expose
    @SerializedName("order_item_details")
    private String orderItemDetails;
    @Expose
    @SerializedName("order_created_at")
    private String orderCreatedAt;
    @Expose
    @SerializedName("order_modified")
    private String orderModified;
    @Expose
    @SerializedName("retailer_retailer_id")
    private int retailerRetailerId;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("contact_person_name")
    private String contactPersonName;
    @Expose
    @SerializedName("phone")
    private String phone;
    @Expose
    @SerializedName("phone2")
    private String phone2;
    @Expose
    @SerializedName("email")
    private String email;
    @Expose
    @SerializedName("username")
    private String username;
    /**
     * This is a Double rather than a double, so it is null when the key is missing or null.
     * Unboxing it in arithmetic, for example payableToDistributor + 10, then throws
     * NullPointerException, so check for null first. paymentCollectedOrAddedToBalance below
     * follows the same rule.
     */
    @Expose
    @SerializedName("payable_to_distributor")
    private Double payableToDistributor;
    @Expose
    @SerializedName("fleeton_poi_id")
    private int fleetonPoiId;
    int routeCount;
    int itemCount;
    String imageURL;

    @Expose
    @SerializedName("payment_collected_or_added_to_balance")
    private Double paymentCollectedOrAddedToBalance;

    public int getRouteCount() {
        return routeCount;
    }

    public void setRouteCount(int routeCount) {
        this.routeCount = routeCount;
    }

    public String getAssignmentDate() {
        return assignmentDate;
    }

    public void setAssignmentDate(String assignmentDate) {
        this.assignmentDate = assignmentDate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getStatusFlag() {
        return statusFlag;
    }

    public void setStatusFlag(int statusFlag) {
        this.statusFlag = statusFlag;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }


    public int getDistributorId() {
        return distributorId;
    }

    public void setDistributorId(int distributorId) {
        this.distributorId = distributorId;
    }

    /**
     * The int field is autoboxed to a non-null Integer, unlike the int getters around it.
     * Comparing two results with == compares object references. For a retailer id of 100 both
     * calls return the same cached Integer and == is true, but for 500 two separate objects may be
     * returned and == can be false, so compare with equals or unbox first.
     */
    public Integer getRetailerId() {
        return retailerId;
    }

    public void setRetailerId(int retailerId) {
        this.retailerId = retailerId;
    }

    public String getMorningOrEvening() {
        return morningOrEvening;
    }

    public void setMorningOrEvening(String morningOrEvening) {
        this.morningOrEvening = morningOrEvening;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public int getOrderRetailerId() {
        return orderRetailerId;
    }

    public void setOrderRetailerId(int orderRetailerId) {
        this.orderRetailerId = orderRetailerId;
    }

    public String getOrderForDate() {
        return orderForDate;
    }

    public void setOrderForDate(String orderForDate) {
        this.orderForDate = orderForDate;
    }

    public String getOrderMorningOrEvening() {
        return orderMorningOrEvening;
    }

    public void setOrderMorningOrEvening(String orderMorningOrEvening) {
        this.orderMorningOrEvening = orderMorningOrEvening;
    }

    public String getOrderItemDetails() {
        return orderItemDetails;
    }

    public void setOrderItemDetails(String orderItemDetails) {
        this.orderItemDetails = orderItemDetails;
    }

    public String getOrderModified() {
        return orderModified;
    }

    public void setOrderModified(String orderModified) {
        this.orderModified = orderModified;
    }

    public Double getPayableToDistributor() {
        return payableToDistributor;
    }

    public void setPayableToDistributor(Double payableToDistributor) {
        this.payableToDistributor = payableToDistributor;
    }

    public String getOrderCreatedAt() {
        return orderCreatedAt;
    }

    public void setOrderCreatedAt(String orderCreatedAt) {
        this.orderCreatedAt = orderCreatedAt;
    }

    public int getRetailerRetailerId() {
        return retailerRetailerId;
    }

    public void setRetailerRetailerId(int retailerRetailerId) {
        this.retailerRetailerId = retailerRetailerId;
    }

    // Retailer Details for retailer's shop
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContactPersonName() {
        return contactPersonName;
    }

    public void setContactPersonName(String contactPersonName) {
        this.contactPersonName = contactPersonName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhone2() {
        return phone2;
    }

    public void setPhone2(String phone2) {
        this.phone2 = phone2;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getFleetonPoiId() {
        return fleetonPoiId;
    }

    public void setFleetonPoiId(int fleetonPoiId) {
        this.fleetonPoiId = fleetonPoiId;
    }

    public int getItemCount() {
        return itemCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public String getImageURL() {
        return imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public Double getPaymentCollectedOrAddedToBalance() {
        return paymentCollectedOrAddedToBalance;
    }

    public void setPaymentCollectedOrAddedToBalance(Double paymentCollectedOrAddedToBalance) {
        this.paymentCollectedOrAddedToBalance = paymentCollectedOrAddedToBalance;
    }
}
