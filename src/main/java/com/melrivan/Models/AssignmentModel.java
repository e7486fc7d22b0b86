/*
 * Holds one assignment as plain fields: its id, name, date text and route count. All four have
 * setters, and all but the name have getters.
 */
package com.melrivan.Models;

public class AssignmentModel {

    int id;
    String name;
    String assignmentDate;
    int routeCount;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAssignmentDate() {
        return assignmentDate;
    }

    public void setAssignmentDate(String assignmentDate) {
        this.assignmentDate = assignmentDate;
    }

    public int getRouteCount() {
        return routeCount;
    }

    public void setRouteCount(int routeCount) {
        this.routeCount = routeCount;
    }
}
