/*
 * Holds fixed arrays of integer attribute ids, one array per styleable name, each listing its ids
 * in a set order. The class is abstract and has only static members, so its arrays are read
 * through the class name without creating an instance.
 */
package res;

// Attribute id arrays for styleable resources.
public abstract class Styleables {
   /**
    * Several arrays, this one among them, are empty and list no attribute ids.
    */
   public static final int[] ACTION_BAR = new int[] {};
   /**
    * Single-entry array: its only id sits at index 0.
    */
   public static final int[] ACTION_BAR_LAYOUT = new int[] {16842931};
   public static final int[] ACTION_MENU_ITEM_VIEW = new int[] {16843071};
   /**
    * Every non-empty array here lists its ids in ascending numeric order, as these six do.
    */
   public static final int[] ACTION_MODE = new int[] {2130968725, 2130968732, 2130968887, 2130969199, 2130969778, 2130969917};
   public static final int[] ACTIVITY_CHOOSER_VIEW = new int[] {};
   public static final int[] APP_COMPAT_IMAGE_VIEW = new int[] {16843033, 2130969719, 2130969902, 2130969903};
   public static final int[] APP_COMPAT_SEEK_BAR = new int[] {16843074, 2130969898, 2130969899, 2130969900};
   public static final int[] APP_COMPAT_TEXT_HELPER = new int[] {16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
   public static final int[] APP_COMPAT_TEXT_VIEW = new int[] {};
   public static final int[] APP_COMPAT_THEME = new int[] {};
   public static final int[] BUTTON_BAR_LAYOUT = new int[] {2130968622};
   public static final int[] CHECKED_TEXT_VIEW = new int[] {16843016, 2130968813, 2130968814, 2130968815};
   public static final int[] COMPOUND_BUTTON = new int[] {16843015, 2130968784, 2130968791, 2130968792};
   public static final int[] DRAWER_ARROW_TOGGLE = new int[] {};
   public static final int[] LIST_POPUP_WINDOW = new int[] {16843436, 16843437};
   /**
    * MENU_GROUP and VIEW_STUB_COMPAT both contain 16842960, so one id can appear in several arrays
    * at different indexes.
    */
   public static final int[] MENU_GROUP = new int[] {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
   public static final int[] MENU_ITEM = new int[] {};
   public static final int[] MENU_VIEW = new int[] {};
   /**
    * POPUP_WINDOW holds 16843126 at index 0, while SPINNER holds the same id at index 1.
    */
   public static final int[] POPUP_WINDOW = new int[] {16843126, 16843465, 2130969570};
   public static final int[] RECYCLE_LIST_VIEW = new int[] {2130969572, 2130969578};
   public static final int[] SPINNER = new int[] {16842930, 16843126, 16843131, 16843362, 2130969603};
   public static final int[] SWITCH_COMPAT = new int[] {};
   public static final int[] TEXT_APPEARANCE = new int[] {};
   public static final int[] TOOLBAR = new int[] {};
   public static final int[] VIEW = new int[] {16842752, 16842970, 2130969574, 2130969577, 2130969884};
   public static final int[] VIEW_BACKGROUND_HELPER = new int[] {16842964, 2130968734, 2130968735};
   public static final int[] VIEW_STUB_COMPAT = new int[] {16842960, 16842994, 16842995};
}
