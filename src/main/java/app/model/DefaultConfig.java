/*
 * DrawableBackground subclass whose two constructors both pass 0 to the superclass.
 */
package app.model;

public class DefaultConfig extends DrawableBackground {
	public DefaultConfig() {
		super(0);
	}

	public DefaultConfig(int i) {
		super(0);
	}
}
