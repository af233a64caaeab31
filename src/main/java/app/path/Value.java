package app.path;

/** Base of a collage frame's type: {@link NoneValue} (no frame), {@link FloatValue} (round corners), {@link FloatPair} (a pattern's size and offset). */
public abstract class Value {
}
