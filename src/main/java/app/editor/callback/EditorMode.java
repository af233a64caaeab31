package app.editor.callback;

/**
 * The photo editor's current tool, panel or sub-tool. The menu dispatch (ItemClickListener) and the
 * panels' back handling switch on the ordinal, so these keep their positions:
 * 1 fit to ratio; 2 and 16 the model-backed tools (ColorItem kinds 2 and 1); 3 filters; 4 adjust;
 * 5 the effects panel, 6-13 its effects (EffectPanel); 14 the overlay layer; 15 text; 17 blur;
 * 18 paint, 19-23 its brushes (EditorPanels); 24 mirror; 25 background; 26 the quick-fix panel,
 * 27-31 its tools (FilterPanel); 32 the coloured-draw dialog. The rest are states without a menu entry.
 */
public enum EditorMode {
    /**
     * Switches use these ordinals. Inserting or reordering constants shifts every later tool, so
     * new ones go at the end.
     */
    NONE,
    RATIO,
    MODEL_TOOL_2,
    FILTER,
    ADJUST,
    EFFECT,
    OVERLAY,
    SPLASH,
    NEON,
    WING,
    BRARIVAN,
    DRIP,
    MOTION,
    EFFECT_BLUR,
    LAYER,
    TEXT,
    MODEL_TOOL_1,
    BLUR,
    PAINT,
    STICKER_BRUSH,
    BRUSH,
    FILTER_BRUSH,
    MAGIC_BRUSH,
    ERASER,
    MIRROR,
    BACKGROUND,
    QUICK_FIX,
    BRIGHTNESS,
    QUICK_BLUR,
    COLOR_CORRECTION,
    FACE_BRUSH,
    AUTO_FILTER,
    TOOL_DIALOG,
    IDLE,
    ACTIVE,
    DEFAULT,
    MAIN,
    FEATURE,
    SUB_PANEL,
    TOOL_PANEL
}
