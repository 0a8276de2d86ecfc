package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ImportantStore {

    /**
     * Uses the same "list_important" key as RecordUtils, so both see one stored list.
     */
    public static List<RecordInfo> loadImportant() {
        return Prefs.getList("list_important", new ArrayList<RecordInfo>());
    }

    public static void saveImportant(List<RecordInfo> records) {
        Prefs.setList("list_important", records);
    }
}
