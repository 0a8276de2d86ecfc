/*
 * Reads and writes the recordings marked important under the "list_important" Prefs key,
 * defaulting to an empty list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ImportantStore {

    public static List<Recording> loadImportant() {
        return Prefs.get("list_important", new ArrayList<Recording>());
    }

    public static void saveImportant(List<Recording> records) {
        Prefs.put("list_important", records);
    }
}
