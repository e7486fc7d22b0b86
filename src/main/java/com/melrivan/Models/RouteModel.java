package com.melrivan.Models;

public class RouteModel {

    int id;
    String name;
    /**
     * The route's poi_info text, never null: an empty string when the route has none.
     */
    String poiJson = "";
    int isOpen;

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
