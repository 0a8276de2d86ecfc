/*
 * View contract for screens that display a single on-or-off status.
 */
package unnamed;

public interface BooleanView extends BaseView {
    void setStatus(boolean b);
}
