package app.fragment.strictmode

/**
 * What a StrictPolicy detects and how it reacts to a detected violation.
 */
enum class Violation {
    /**
     * PENALTY_ values set the reaction, and DETECT_ values pick what is checked.
     */
    PENALTY_LOG,
    PENALTY_DEATH,
    DETECT_FRAGMENT_REUSE,
    DETECT_FRAGMENT_TAG_USAGE,
    DETECT_RETAIN_INSTANCE_USAGE,
    DETECT_SET_USER_VISIBLE_HINT,
    DETECT_TARGET_FRAGMENT_USAGE,
    DETECT_WRONG_FRAGMENT_CONTAINER
}
