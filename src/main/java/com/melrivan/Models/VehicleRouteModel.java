/*
 * Pairs a route with a vehicle: the pairing's own id, the route and vehicle ids, and the two
 * display names. Every field but the id has both a getter and a setter; the id can only be set.
 */
package com.melrivan.Models;

public class VehicleRouteModel {

    int id;
    int route_id;
    int vehicle_id;
    String routeName;
    String vehicleName;

    public void setId(int id) {
        this.id = id;
    }

    public int getRoute_id() {
        return route_id;
    }

    public void setRoute_id(int route_id) {
        this.route_id = route_id;
    }

    public int getVehicle_id() {
        return vehicle_id;
    }

    public void setVehicle_id(int vehicle_id) {
        this.vehicle_id = vehicle_id;
    }

    public String getRouteName() {
        return routeName;
    }

    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }

    public String getVehicleName() {
        return vehicleName;
    }

    public void setVehicleName(String vehicleName) {
        this.vehicleName = vehicleName;
    }
}
