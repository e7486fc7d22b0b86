/*
 * Holds one item record that Gson fills from JSON and that can be passed between Android
 * components as a Parcel. Fields marked @Expose with @SerializedName take their values from the
 * named JSON keys. The unmarked fields, such as routeCount, status and itemPrice, are set through
 * setters or restored from a Parcel. writeToParcel and the Parcel constructor must handle the same
 * fields in the same order, and CREATOR links the two so the platform can rebuild an instance.
 * Apart from that link, the getters and setters only read and replace single fields, with no
 * checks.
 */
package com.melrivan.Models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Implementing Parcelable requires describeContents, writeToParcel and a public static CREATOR
 * field, and all three are defined below.
 */
public class DistributorItemModel implements Parcelable {
    /**
     * These fields have no Gson annotations, so a Gson instance built with
     * excludeFieldsWithoutExposeAnnotation skips them on both read and write. They keep their
     * defaults (0, 0.0 or null) until a setter or the Parcel constructor fills them, and they
     * still travel through the Parcel.
     */
    int routeCount;
    String assignmentDate;
    String status;
    int statusFlag;
    String shortName;
    String weightUnit;
    String weight;
    double itemCount;
    String calculationText;
    int reminderItemCount;
    String imageURL;
    double itemPrice;
    String calculatedCount;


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
     * quantity and noInABox are primitive ints, so a missing or null JSON value leaves them at 0
     * rather than null. A caller cannot tell an absent value from a real zero.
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
     * The price fields use boxed Double so that a key absent from the JSON, or sent as null, stays
     * null instead of becoming 0.0. The Parcel code keeps that distinction with one flag byte per
     * price.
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
     * Unlike the other keys this one is camelCase, so the JSON must send it under exactly this
     * spelling for Gson to fill the field.
     */
    @Expose
    @SerializedName("sapDistributorBoxPrice")
    private Double sapDistributorBoxPrice;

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
    @Expose
    @SerializedName("box_name_plural")
    private String boxNamePlural;
    @Expose
    @SerializedName("box_name_singular")
    private String boxNameSingular;


    /**
     * Leaves every field at its default. Gson can use this no-argument constructor to create
     * instances before setting fields from JSON.
     */
    public DistributorItemModel() {

    }

    /**
     * Rebuilds an instance written by writeToParcel. A Parcel carries no field names, so each read
     * must match the matching write in both position and type; one misplaced read shifts every
     * value after it.
     */
    public DistributorItemModel(Parcel in) {
        // The three ints come first, in the order routeCount, statusFlag, reminderItemCount,
        // matching the first three writes.
        this.routeCount = in.readInt();
        this.statusFlag = in.readInt();
        this.reminderItemCount = in.readInt();
        this.shortName = in.readString();
        this.assignmentDate = in.readString();
        this.status = in.readString();
        this.weightUnit = in.readString();
        this.weight = in.readString();
        this.calculationText = in.readString();
        this.calculatedCount = in.readString();
        // itemPrice is read before itemCount, mirroring the write order.
        this.itemPrice = in.readDouble();
        this.itemCount = in.readDouble();
        this.id = in.readInt();
        this.name = in.readString();
        this.nameForRetailers = in.readString();
        this.nameForDistributors = in.readString();
        this.sapCode = in.readString();
        this.quantity = in.readInt();
        this.unit = in.readString();
        this.packedIn = in.readString();
        this.boxedIn = in.readString();
        this.noInABox = in.readInt();
        this.nameForSheets = in.readString();
        // A flag byte of 0 means the price was null and no double follows; any other value means a
        // double follows. For example, a null dairyToDistUnitPrice was written as a single 0 byte,
        // so reading a double here would consume the next field's data instead.
        if (in.readByte() == 0) {
            this.dairyToDistUnitPrice = null;
        } else {
            this.dairyToDistUnitPrice = in.readDouble();
        }
        if (in.readByte() == 0) {
            this.distToRetUnitPrice = null;
        } else {
            this.distToRetUnitPrice = in.readDouble();
        }
        if (in.readByte() == 0) {
            this.retToCustUnitPrice = null;
        } else {
            this.retToCustUnitPrice = in.readDouble();
        }
        if (in.readByte() == 0) {
            this.dairyToDistBoxPrice = null;
        } else {
            this.dairyToDistBoxPrice = in.readDouble();
        }
        if (in.readByte() == 0) {
            this.distToRetBoxPrice = null;
        } else {
            this.distToRetBoxPrice = in.readDouble();
        }
        if (in.readByte() == 0) {
            this.retToCustBoxPrice = null;
        } else {
            this.retToCustBoxPrice = in.readDouble();
        }

        if (in.readByte() == 0) {
            this.sapDistributorBoxPrice = null;
        } else {
            this.sapDistributorBoxPrice = in.readDouble();
        }
        // After the seven flagged prices come the eight image, timestamp and name strings.
        // imageURL is read last, even though it is declared among the first fields.
        this.packetImage = in.readString();
        this.boxImage = in.readString();
        this.createdAt = in.readString();
        this.updatedAt = in.readString();
        this.namePlural = in.readString();
        this.nameSingular = in.readString();
        this.boxNamePlural = in.readString();
        this.boxNameSingular = in.readString();
        this.imageURL = in.readString();
    }

    /**
     * The getters and setters below copy single values, with no validation or conversion.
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

    /**
     * itemCount is a double here, so a fractional count such as 2.5 is kept. It crosses the Parcel
     * through writeDouble and readDouble.
     */
    public double getItemCount() {
        return itemCount;
    }

    public void setItemCount(double itemCount) {
        this.itemCount = itemCount;
    }

    public String getCalculationText() {
        return calculationText;
    }

    public void setCalculationText(String calculationText) {
        this.calculationText = calculationText;
    }

    public String getCalculatedCount() {
        return calculatedCount;
    }

    public void setCalculatedCount(String calculatedCount) {
        this.calculatedCount = calculatedCount;
    }

    public int getReminderItemCount() {
        return reminderItemCount;
    }

    public void setReminderItemCount(int reminderItemCount) {
        this.reminderItemCount = reminderItemCount;
    }

    public String getImageURL() {
        return imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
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

    /**
     * The price getters return a Double that may be null. Assigning the result to a primitive
     * double unboxes it and throws NullPointerException when the price was missing.
     */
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

    public String getBoxNamePlural() {
        return boxNamePlural;
    }

    public void setBoxNamePlural(String boxNamePlural) {
        this.boxNamePlural = boxNamePlural;
    }

    public String getBoxNameSingular() {
        return boxNameSingular;
    }

    public void setBoxNameSingular(String boxNameSingular) {
        this.boxNameSingular = boxNameSingular;
    }

    public Double getSapDistributorBoxPrice() {
        return sapDistributorBoxPrice;
    }

    public void setSapDistributorBoxPrice(Double sapDistributorBoxPrice) {
        this.sapDistributorBoxPrice = sapDistributorBoxPrice;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in the exact sequence the Parcel constructor reads them. Adding a field
     * means adding a write here and a read at the same position there. The flags argument i is not
     * consulted.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.routeCount);
        parcel.writeInt(this.statusFlag);
        parcel.writeInt(this.reminderItemCount);
        parcel.writeString(this.shortName);
        parcel.writeString(this.assignmentDate);
        parcel.writeString(this.status);
        parcel.writeString(this.weightUnit);
        parcel.writeString(this.weight);
        parcel.writeString(this.calculationText);
        parcel.writeString(this.calculatedCount);
        parcel.writeDouble(this.itemPrice);
        parcel.writeDouble(this.itemCount);
        parcel.writeInt(this.id);
        parcel.writeString(this.name);
        parcel.writeString(this.nameForRetailers);
        parcel.writeString(this.nameForDistributors);
        parcel.writeString(this.sapCode);
        parcel.writeInt(this.quantity);
        parcel.writeString(this.unit);
        parcel.writeString(this.packedIn);
        parcel.writeString(this.boxedIn);
        parcel.writeInt(this.noInABox);
        parcel.writeString(this.nameForSheets);
        // Each optional price is written as a 0 byte alone for null, or as a 1 byte followed by
        // the value. For example, a distToRetUnitPrice of 12.5 becomes byte 1 then 12.5; the
        // reader sees 1 and reads 12.5 back.
        if (this.dairyToDistUnitPrice == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeDouble(this.dairyToDistUnitPrice);
        }
        if (this.distToRetUnitPrice == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeDouble(this.distToRetUnitPrice);
        }
        if (this.retToCustUnitPrice == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeDouble(this.retToCustUnitPrice);
        }
        if (this.dairyToDistBoxPrice == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeDouble(this.dairyToDistBoxPrice);
        }
        if (this.distToRetBoxPrice == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeDouble(this.distToRetBoxPrice);
        }
        if (this.retToCustBoxPrice == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeDouble(this.retToCustBoxPrice);
        }



        // sapDistributorBoxPrice is the seventh and last flagged price. It is written after
        // retToCustBoxPrice, matching its read position.
        if (this.sapDistributorBoxPrice == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeDouble(this.sapDistributorBoxPrice);
        }
        parcel.writeString(this.packetImage);
        parcel.writeString(this.boxImage);
        parcel.writeString(this.createdAt);
        parcel.writeString(this.updatedAt);
        parcel.writeString(this.namePlural);
        parcel.writeString(this.nameSingular);
        parcel.writeString(this.boxNamePlural);
        parcel.writeString(this.boxNameSingular);
        // imageURL is written last, matching the final read in the Parcel constructor.
        parcel.writeString(this.imageURL);
    }

    /**
     * The platform looks up this public static field by name to turn Parcel data back into objects
     * of this class.
     */
    public static final Parcelable.Creator<DistributorItemModel> CREATOR = new Parcelable.Creator<DistributorItemModel>() {
        @Override
        public DistributorItemModel createFromParcel(Parcel in) {
            // Delegates to the Parcel constructor, which consumes the fields in write order.
            return new DistributorItemModel(in);
        }

        @Override
        public DistributorItemModel[] newArray(int size) {
            // Allocates an array of the given size whose slots all start as null.
            return new DistributorItemModel[size];
        }
    };
}
