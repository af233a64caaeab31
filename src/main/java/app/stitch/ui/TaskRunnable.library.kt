// Library part of the merged class app.stitch.ui.TaskRunnable, kept out of the build (build/kept-out.txt).
// Kind 4 is a library's listener-delivery runnable (holder.listener.deliver(index, value)); no app code
// builds it, and its ListenerHolder and listener types are internals of no library on the class path,
// so the branch is kept here verbatim.
package app.stitch.ui

import app.listener.ListenerHolder
import java.io.Serializable

// branch of TaskRunnable.run():
            4 -> {
                val holder = target as ListenerHolder
                // The value rides in the bitmap field, so it must be Serializable or null, or the
                // cast throws.
                holder.listener.deliver(index, bitmap as Serializable?)
            }

