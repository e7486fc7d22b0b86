package com.melrivan.Models;

/**
 * One cell of the sheet grid: the count shown in it and its status.
 */
public class OrderInfo {

    private String guestName;
    private Status status;

    public String getGuestName() {
        return guestName;
    }

    public void setGuestName(String guestName) {
        this.guestName = guestName;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public enum Status {
        BLANK
    }
}
