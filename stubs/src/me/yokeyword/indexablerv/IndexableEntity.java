// Stand-in for IndexableRecyclerView's IndexableEntity (not served): an item of an indexed list.
package me.yokeyword.indexablerv;

public interface IndexableEntity {
    /** The text the item is indexed by: its first letter (A-Z, any case) names its group, else "#". */
    String getFieldIndexBy();
}
