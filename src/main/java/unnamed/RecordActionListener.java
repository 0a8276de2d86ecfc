/*
 * Callbacks for per-row actions in a recording list; all but the click take a position index.
 */
package unnamed;

public interface RecordActionListener {
    void onRecordClick(Recording rd);

    void onToggleImportant(int index);

    void onPlay(int index);

    void onRename(int index);

    void onShare(int index);

    void onDelete(int index);
}
