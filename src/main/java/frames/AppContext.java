package frames;

/**
 * The frame style of an artwork, as the renderer holds it: none (EmptyPoint), rounded corners (FloatValue),
 * a torn edge (FloatPoint) or a border path (ItemRef).
 */
public abstract class AppContext {
}
