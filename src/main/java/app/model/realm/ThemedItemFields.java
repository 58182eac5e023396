/*
 * Read accessor signatures for five fields: three int values and two String values.
 */
package app.model.realm;

public interface ThemedItemFields {
    public int realmGet$id();
    public int realmGet$textColor();
    public int realmGet$backgroundColor();
    public String realmGet$friendlyName();
    public String realmGet$logoUrl();
}
