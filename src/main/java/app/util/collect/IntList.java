/*
 * Declares a final raw ArrayList subclass that adds no members.
 */
package app.util.collect;

import java.util.ArrayList;

public final class IntList extends ArrayList {
}
