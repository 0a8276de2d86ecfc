/*
 * Callback contract for a records load: receives the list and dismisses the loading indicator.
 */
package unnamed;

import java.util.List;

public interface LoadRecordsListener extends BaseView {
    void showRecords(List<Recording> records);

    void hideLoading();
}
