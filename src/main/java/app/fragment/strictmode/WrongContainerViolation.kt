package app.fragment.strictmode

import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * Violation reported when a <fragment> tag is used to add a fragment to a container.
 */
class WrongContainerViolation(fragment: Fragment, val container: ViewGroup?) : FragmentViolation(
    fragment,
    "Attempting to use <fragment> tag to add fragment $fragment to container $container"
)
