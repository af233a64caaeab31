/*
 * Holds a list position and the filter type shown at that position, both in final fields.
 */
package filter.ui;

public final class FilterItem {
   public final int index;
   public final FilterType type;

   public FilterItem(int index, FilterType type) {
      this.index = index;
      this.type = type;
   }
}
