package app.bottomsheet;

/**
 * Empty abstract base; subclasses supply every BottomSheetCallback method.
 */
public abstract class BottomSheetBase implements BottomSheetCallback {

}
