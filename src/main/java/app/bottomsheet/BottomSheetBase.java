package app.bottomsheet;

/**
 * Empty abstract base; subclasses supply every BottomSheetListener method.
 */
public abstract class BottomSheetBase implements BottomSheetListener {

}
