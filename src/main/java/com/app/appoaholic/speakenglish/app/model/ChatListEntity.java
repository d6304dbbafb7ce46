/*
 * Plain bean for one chat list entry: group ID, email, name, token, a last-update time and a
 * new-items flag. The public no-argument constructor plus matching getters and setters let
 * reflection-based mappers create and fill it.
 */
package com.app.appoaholic.speakenglish.app.model;

public class ChatListEntity {

    private String groupID;
    private String email;
    private String name;
    private String token;
    private long lastUpdate;
    private boolean newItems;

    /**
     * Needed by mappers that build the object first and then set each field; all fields start
     * null, 0 or false.
     */
    public ChatListEntity() {
    }

    public String getGroupID() {
        return groupID;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public  String getName() {
        return name;
    }

    public void setName( String name) {
        this.name = name;
    }

    public  long getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate( long lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public boolean isNewItems() {
        return newItems;
    }

    public void setNewItems(boolean newItems) {
        this.newItems = newItems;
    }
}
