/*
 * Holds one item record that Gson fills from JSON. It uses the same Gson-mapped keys as the
 * distributor item model, except that it has no box name fields and no sapDistributorBoxPrice,
 * plus unannotated fields for values set in code. It does not implement Parcelable, so it has no
 * Parcel constructor or CREATOR and cannot be passed as a Parcelable. The accessors only read and
 * replace single fields.
 */
package com.melrivan.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RetailerItemModel {
    int routeCount;
    String assignmentDate;
    String status;
    int statusFlag;
    String shortName;
    String weightUnit;
    String weight;
    /**
     * itemCount is an int here, so a fractional value cannot be stored, unlike the double count in
     * the distributor item model.
     */
    int itemCount;
    String calculationText;

    String imageURL;
    double itemPrice;


    @Expose
    @SerializedName("id")
    private int id;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("name_for_retailers")
    private String nameForRetailers;
    @Expose
    @SerializedName("name_for_distributors")
    private String nameForDistributors;
    @Expose
    @SerializedName("sap_code")
    private String sapCode;
    /**
     * quantity is a primitive int, so an absent value reads as 0 and cannot be told apart from a
     * real zero.
     */
    @Expose
    @SerializedName("quantity")
    private int quantity;
    @Expose
    @SerializedName("unit")
    private String unit;
    @Expose
    @SerializedName("packed_in")
    private String packedIn;
    @Expose
    @SerializedName("boxed_in")
    private String boxedIn;
    @Expose
    @SerializedName("no_in_a_box")
    private int noInABox;
    @Expose
    @SerializedName("name_for_sheets")
    private String nameForSheets;
    /**
     * Boxed Double keeps a missing or null price as null rather than 0.0. The getters can
     * therefore return null, and unboxing that into a double throws NullPointerException.
     */
    @Expose
    @SerializedName("dairy_to_dist_unit_price")
    private Double dairyToDistUnitPrice;
    @Expose
    @SerializedName("dist_to_ret_unit_price")
    private Double distToRetUnitPrice;
    @Expose
    @SerializedName("ret_to_cust_unit_price")
    private Double retToCustUnitPrice;
    @Expose
    @SerializedName("dairy_to_dist_box_price")
    private Double dairyToDistBoxPrice;
    @Expose
    @SerializedName("dist_to_ret_box_price")
    private Double distToRetBoxPrice;
    @Expose
    @SerializedName("ret_to_cust_box_price")
    private Double retToCustBoxPrice;
    /**
     * packetImage and boxImage hold whatever strings the JSON sends under packet_image and
     * box_image; nothing here checks or resolves them.
     */
    @Expose
    @SerializedName("packet_image")
    private String packetImage;
    @Expose
    @SerializedName("box_image")
    private String boxImage;
    @Expose
    @SerializedName("created_at")
    private String createdAt;
    @Expose
    @SerializedName("updated_at")
    private String updatedAt;
    @Expose
    @SerializedName("name_plural")
    private String namePlural;
    @Expose
    @SerializedName("name_singular")
    private String nameSingular;

    /**
     * Leaves every field at its default. Gson can use this no-argument constructor to create an
     * instance before filling fields from JSON.
     */
    public RetailerItemModel() {
    }

    /**
     * The getters and setters below store and return single values, with no validation.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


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


    //shortname , weightunit, weight, itemcount, calculationtext

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getWeightUnit() {
        return weightUnit;
    }

    public void setWeightUnit(String weightUnit) {
        this.weightUnit = weightUnit;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public int getItemCount() {
        return itemCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public String getCalculationText() {
        return calculationText;
    }

    public void setCalculationText(String calculationText) {
        this.calculationText = calculationText;
    }

    public String getImageURL() {
        return imageURL;
    }

    /**
     * The parameter is named imagePath but is stored unchanged in imageURL, which getImageURL
     * returns.
     */
    public void setImageURL(String imagePath) {
        this.imageURL = imagePath;
    }

    public double getItemPrice() {
        return itemPrice;
    }

    public void setItemPrice(double itemPrice) {
        this.itemPrice = itemPrice;
    }

    public String getNameForRetailers() {
        return nameForRetailers;
    }

    public void setNameForRetailers(String nameForRetailers) {
        this.nameForRetailers = nameForRetailers;
    }

    public String getNameForDistributors() {
        return nameForDistributors;
    }

    public void setNameForDistributors(String nameForDistributors) {
        this.nameForDistributors = nameForDistributors;
    }

    public String getSapCode() {
        return sapCode;
    }

    public void setSapCode(String sapCode) {
        this.sapCode = sapCode;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getPackedIn() {
        return packedIn;
    }

    public void setPackedIn(String packedIn) {
        this.packedIn = packedIn;
    }

    public String getBoxedIn() {
        return boxedIn;
    }

    public void setBoxedIn(String boxedIn) {
        this.boxedIn = boxedIn;
    }

    public int getNoInABox() {
        return noInABox;
    }

    public void setNoInABox(int noInABox) {
        this.noInABox = noInABox;
    }

    public String getNameForSheets() {
        return nameForSheets;
    }

    public void setNameForSheets(String nameForSheets) {
        this.nameForSheets = nameForSheets;
    }

    public Double getDairyToDistUnitPrice() {
        return dairyToDistUnitPrice;
    }

    public void setDairyToDistUnitPrice(Double dairyToDistUnitPrice) {
        this.dairyToDistUnitPrice = dairyToDistUnitPrice;
    }

    public Double getDistToRetUnitPrice() {
        return distToRetUnitPrice;
    }

    public void setDistToRetUnitPrice(Double distToRetUnitPrice) {
        this.distToRetUnitPrice = distToRetUnitPrice;
    }

    public Double getRetToCustUnitPrice() {
        return retToCustUnitPrice;
    }

    public void setRetToCustUnitPrice(Double retToCustUnitPrice) {
        this.retToCustUnitPrice = retToCustUnitPrice;
    }

    public Double getDairyToDistBoxPrice() {
        return dairyToDistBoxPrice;
    }

    public void setDairyToDistBoxPrice(Double dairyToDistBoxPrice) {
        this.dairyToDistBoxPrice = dairyToDistBoxPrice;
    }

    public Double getDistToRetBoxPrice() {
        return distToRetBoxPrice;
    }

    public void setDistToRetBoxPrice(Double distToRetBoxPrice) {
        this.distToRetBoxPrice = distToRetBoxPrice;
    }

    public Double getRetToCustBoxPrice() {
        return retToCustBoxPrice;
    }

    public void setRetToCustBoxPrice(Double retToCustBoxPrice) {
        this.retToCustBoxPrice = retToCustBoxPrice;
    }

    public String getPacketImage() {
        return packetImage;
    }

    public void setPacketImage(String packetImage) {
        this.packetImage = packetImage;
    }

    public String getBoxImage() {
        return boxImage;
    }

    public void setBoxImage(String boxImage) {
        this.boxImage = boxImage;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getNamePlural() {
        return namePlural;
    }

    public void setNamePlural(String namePlural) {
        this.namePlural = namePlural;
    }

    public String getNameSingular() {
        return nameSingular;
    }

    public void setNameSingular(String nameSingular) {
        this.nameSingular = nameSingular;
    }
}
