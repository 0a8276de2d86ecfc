/*
 * Loads all recordings off the main thread and sorts them by the saved sort preference. Back on
 * the main thread, it stores the sorted list in RecordUtils, saves the subset flagged important to
 * ImportantStore, and tells the listener to hide its loading state.
 */
package unnamed;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LoadRecordsTask extends AsyncTask<Void, Void, List<Recording>> {
    private LoadRecordsListener listener;

    public LoadRecordsTask(LoadRecordsListener listener) {
        this.listener = listener;
    }

    /**
     * With sort set to sort_by_name, names order ascending, falling back to numbers only when both
     * names are empty; any other value, including the sort_by_date default, reverses natural date
     * order by comparing r2 to r1.
     */
    private static int compareRecords(Recording r1, Recording r2) {
        if (Prefs.get("sort", "sort_by_date").equals("sort_by_name")) {
            if (r1.getName().isEmpty() && r2.getName().isEmpty()) {
                return r1.getNumber().compareTo(r2.getNumber());
            } else {
                return r1.getName().compareTo(r2.getName());
            }
        } else {
            return r2.getDate().compareTo(r1.getDate());
        }
    }

    private void sortRecords(List<Recording> records) {
        Collections.sort(records, (r1, r2) -> compareRecords(r1, r2));
    }

    @Override
    protected List<Recording> doInBackground(Void... voids) {
        List<Recording> records = RecordUtils.getRecords();
        sortRecords(records);
        return records;
    }

    @Override
    protected void onPostExecute(List<Recording> records) {
        super.onPostExecute(records);
        RecordUtils.setRecords(records);
        List<Recording> importants = new ArrayList<>();
        // Order is kept, so the important list comes out sorted the same way as the full list.
        for (Recording r : records) {
            if (r.isImportant()) {
                importants.add(r);
            }
        }
        ImportantStore.saveImportant(importants);
        listener.hideLoading();
    }
}
