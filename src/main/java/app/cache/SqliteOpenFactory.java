/*
 * Declares a factory that opens a FrameListener from a CustomTabsIntentHelper.
 */
package app.cache;

public interface SqliteOpenFactory {
    FrameListener openDatabase(CustomTabsIntentHelper customTabsIntentHelper);
}
