package filter.ui;

/**
 * Kind of a coloured-draw brush item: the ERASE kinds rub out the top layer where brushed (each with its
 * own pattern underneath), PATTERN paints with a tiled bitmap shader.
 */
public enum FilterType {
    ERASE_1, ERASE_2, ERASE_3, ERASE_4, ERASE_5, ERASE_6, ERASE_7, ERASE_8, ERASE_9, ERASE_10,
    ERASE_11, ERASE_12, ERASE_13, ERASE_14, ERASE_15, ERASE_16, ERASE_17, ERASE_18, ERASE_19,
    /**
     * The one kind that paints; every other kind rubs out the top layer.
     */
    PATTERN
}
