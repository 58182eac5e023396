package app.list;

/**
 * Lets a component take a back press; false leaves it unhandled.
 */
public interface BackHandler {

    /**
     * @return <code>true</code> if the event is handled
     */
    boolean handleBackPress();
}
