/*
 * Mutable holder pairing a label with a count and a position index; the constructor takes the
 * index first.
 */
package unnamed;

final class IndexedLabel {

    String label;
    int count;
    int index;

    IndexedLabel(int index, String label, int count) {
        this.label = label;
        this.count = count;
        this.index = index;
    }

}
