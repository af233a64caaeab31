// Library part of the merged class app.stitch.ui.UpdateRunnable, kept out of the build (build/kept-out.txt).
// Kind 1 is Google datatransport's Uploader upload runnable (Uploader.runUpload); the datatransport runtime
// isn't on the class path and Uploader.runUpload is its internal, so the branch is kept here verbatim.
package app.stitch.ui

import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader

// constructor of UpdateRunnable:
    constructor(uploader: Uploader?, transportContext: TransportContext?, index: Int, runnable: Runnable?) {
        // The fields are shared by every kind: target, bitmap and key hold the uploader, context
        // and runnable. The run branch casts them back from the same fields.
        _type = 1
        target = uploader
        bitmap = transportContext
        this.index = index
        key = runnable
    }


// branch of UpdateRunnable.run():
            1 -> {
                Uploader.runUpload(
                    target as Uploader?,
                    bitmap as TransportContext?,
                    index,
                    key as Runnable?
                )
            }
