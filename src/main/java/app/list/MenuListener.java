package app.list;

/**
 * Told which item's menu button was tapped.
 */
public interface MenuListener<T> {

    void onClick(T item);
}
