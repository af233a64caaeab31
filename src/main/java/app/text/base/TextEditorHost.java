/*
 * Declares a final, empty subclass of BaseTextHost that adds no members.
 */
package app.text.base;

import host.BaseTextHost;

public final class TextEditorHost extends BaseTextHost {}
