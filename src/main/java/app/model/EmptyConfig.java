/*
 * Class with no fields; both constructors have empty bodies.
 */
package app.model;

public class EmptyConfig {
	public EmptyConfig() {}

	public EmptyConfig(int i) {}
}
