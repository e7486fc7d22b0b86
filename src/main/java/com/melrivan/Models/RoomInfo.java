/*
 * Holds a room's id, name and type, which are set through setters and read back by nothing here.
 */
package com.melrivan.Models;

public class RoomInfo {

    private int roomId;
    private String roomName;
    private String roomType;

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setRoomType(String roomType) {
        this.roomType = roomType;
    }
}
