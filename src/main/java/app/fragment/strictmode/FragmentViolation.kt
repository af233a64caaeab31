package app.fragment.strictmode

import androidx.fragment.app.Fragment

/**
 * Base class for violations reported for a fragment.
 */
abstract class FragmentViolation(
    /**
     * The fragment instance associated with the report
     */
    val fragment: Fragment, message: String?
) : RuntimeException(message)
