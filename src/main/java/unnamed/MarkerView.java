package unnamed;

/**
 * View with no callbacks beyond BaseView.
 */
public interface MarkerView extends BaseView {
}
