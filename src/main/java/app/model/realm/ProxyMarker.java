package app.model.realm;

/**
 * Has no members; implementing it only tags a type.
 */
public interface ProxyMarker {

    // Marker interface without members.

}
