/*
 * Presents the recordings held by ImportantStore: loading shows that list, while deleting goes
 * through RecordUtils and then rechecks ImportantStore to choose between the empty and non-empty
 * states.
 */
package unnamed;

import android.content.Context;

import java.util.List;

public class RecordsPresenter extends BasePresenter<RecordListView> {
    private Context context;

    public RecordsPresenter(Context context) {
        this.context = context;
    }

    public void deleteRecord(Recording recording) {
        RecordUtils.deleteRecord(recording);
        // The empty check reloads ImportantStore after the deletion rather than relying on a count
        // held here.
        if (ImportantStore.loadImportant().size() == 0) {
            getView().showEmptyState();
        } else {
            getView().hideEmptyState();
        }
    }

    public void renameRecord(Recording rd, String name) {
        RecordUtils.renameRecord(rd, name);
    }

    public void loadRecords() {
        final List<Recording> records = ImportantStore.loadImportant();
        getView().showRecords(records);
        if (records.size() == 0) {
            getView().showEmptyState();
        } else {
            getView().hideEmptyState();
        }
    }
}
