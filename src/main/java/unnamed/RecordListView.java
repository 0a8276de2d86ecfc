/*
 * View contract for showing a list of recordings and toggling an empty-state display.
 */
package unnamed;

import java.util.List;

public interface RecordListView extends BaseView {
    void showRecords(List<Recording> recordings);

    void showEmptyState();

    void hideEmptyState();
}
