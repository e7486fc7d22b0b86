/*
 * Holds one route of an assignment as plain fields with getters and setters: the route's name, the
 * vehicle number paired with it, its poi_info text, which starts as an empty string rather than
 * null, and an open flag kept as an int.
 */
package com.melrivan.Models;

public class AssignmentRouteModel {

    String routeName;
    String vehicleNumber;
    /**
     * The route's poi_info text, never null: an empty string when the route has none.
     */
    String poiJson = "";
    int isOpen;

    public String getRouteName() {
        return routeName;
    }

    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }

    public String getVehicleNumber() {
        return vehicleNumber;
    }

    public void setVehicleNumber(String vehicleNumber) {
        this.vehicleNumber = vehicleNumber;
    }

    public String getPoiJson() {
        return poiJson;
    }

    public void setPoiJson(String poiJson) {
        this.poiJson = poiJson;
    }

    public int getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }
}
