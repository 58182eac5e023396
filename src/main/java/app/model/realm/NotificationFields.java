/*
 * Read accessors for the eleven persisted Notification fields; NotificationProxy implements each
 * one by reading a column of its bound row.
 */
package app.model.realm;

public interface NotificationFields {
    public int realmGet$id();
    public long realmGet$dateCreated();
    public boolean realmGet$read();
    public String realmGet$displayName();
    public String realmGet$type();
    public String realmGet$accountName();
    public String realmGet$groupName();
    public String realmGet$componentName();
    public String realmGet$sourceName();
    public String realmGet$sourceUserAvatar();
    public String realmGet$url();
}
