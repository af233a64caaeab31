// Parts of the merged class CallbackDispatcher (CallbackDispatcher.kt) that belong to libraries and could
// compile only against their internals: AndroidX core's commit-content bridge, the image cropper's pick-image
// result (kind 7), the Play data-transport critical sections, Firebase Remote Config's fetch continuation and
// Gson's object constructors. They stay out of the build (see README, kept-out list); the app's own kinds stay
// in CallbackDispatcher.kt. What follows is the moved code, as it stood there.
package app.basic.dispatch

import android.content.ClipData
import android.os.Parcelable
import viewcompat.BuilderCompat
import viewcompat.ContentBuilder
import viewcompat.ViewCompatStore
import inputcontent.InputContent
import picker.BitmapHolder
import cropping.EditorRef
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.google.gson.internal.ConstructorConstructor
import com.google.gson.internal.ObjectConstructor
import com.canhub.cropper.CropImageActivity
import com.canhub.cropper.CropImageView
import java.lang.reflect.Constructor
import androidx.appcompat.widget.B_2

// The supertypes that these members implement:
    SynchronizationGuard.CriticalSection<Any?>,
    SuccessContinuation<Any?, Any?>,
    ObjectConstructor<Any?>,
class CallbackDispatcher {
    // Passes an input-method content commit held in InputContent to the receive-content call of
    // the target view. It returns true only when that call returns null, and false when the
    // permission request fails.
    fun commitContent(
        inputContentCompat: EditorCallbackAdapter,
        i: Int,
        bundle: Bundle?
    ): Boolean {
        // Starts as the caller's bundle and is replaced only when the permission branch below
        // runs.
        var extras = bundle
        // Runs on API 25 and above when bit 0 of i is set; for example, i = 3 gives 3 and 1 = 1.
        // The permission request comes first, so a failure stops the commit before anything is
        // built.
        if (Build.VERSION.SDK_INT >= 25 && (i and 1) != 0) {
            try {
                (inputContentCompat.target as InputContent).requestPermission()
            } catch (e: Exception) {
                return false
            }
            val array = (inputContentCompat.target as InputContent).unwrap() as Parcelable
            // The caller's bundle is copied so that it stays unchanged; a null bundle gives a new
            // empty one that carries only the content info.
            val bundleCopy = if (bundle == null) Bundle() else Bundle(bundle)
            bundleCopy.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", array)
            extras = bundleCopy
        }
        val inputContentCompatImpl = inputContentCompat.target as InputContent
        // The clip holds one item, the content URI, under the content's description.
        val clipDataCompat = ClipData(inputContentCompatImpl.getDescription(), ClipData.Item(inputContentCompatImpl.getContentUri()))
        // API 31 and above build with EditorCallbackAdapter from the clip and 2. Older levels set
        // the same clip and 2 as the source on a BuilderCompat.
        val builder: ContentBuilder = if (Build.VERSION.SDK_INT >= 31) {
            EditorCallbackAdapter(clipDataCompat, 2)
        } else {
            val compat = BuilderCompat()
            compat.clip = clipDataCompat
            compat.source = 2
            compat
        }
        // The link URI and the chosen extras go onto whichever builder was picked, before it is
        // built.
        builder.setLinkUri(inputContentCompatImpl.getLinkUri())
        builder.setExtras(extras)
        // target must be a B_2, or the cast throws.
        return ViewCompatStore.performReceiveContent(
            target as B_2,
            builder.build()
        ) == null
    }

            // Kind 7 handles the result of the picker activity.
            7 -> {
                val holder = target as BitmapHolder
                // -1 is Activity.RESULT_OK; any other code goes straight to x().
                if (activityResult.resultCode == -1) {
                    // The data URI of the result intent takes priority; without one, the holder's
                    // fallbackUri is used.
                    val uri = activityResult.data?.data ?: holder.fallbackUri as Uri?
                    val activity = (holder.editorRef as EditorRef).activity as CropImageActivity
                    // When no URI was found, x() is called instead of loading an image.
                    if (uri == null) {
                        activity.x()
                    } else {
                        activity.L = uri
                        // When the view is null, the asynchronous load is skipped, though the URI
                        // is still stored.
                        val cropImageView: CropImageView? = activity.N
                        cropImageView?.setImageUriAsync(uri)
                    }
                } else {
                    ((holder.editorRef as EditorRef).activity as CropImageActivity).x()
                }
            }
    // The work is picked by type: 10 cleans up the event store, 11 loads client metrics, 12 passes
    // the Uploader to a static call, and every other type passes target as a WorkInitializer.
    override fun execute(): Any? {
        return when(type) {
            10    -> (target as EventStore).cleanUp()
            11    -> (target as ClientHealthMetricsStore).loadClientMetrics()
            12    -> Uploader.c(target as Uploader)
            else  -> WorkInitializer.a(target as WorkInitializer)
        }
    }


    // Passes the fetch response held in target and the ConfigContainer received to a static call
    // on ConfigFetchHandler, and returns its Task. A result of any other type throws at the cast.
    @Suppress("UNCHECKED_CAST")
    override fun then(result: Any?): Task<Any?> {
        return ConfigFetchHandler.b(target as ConfigFetchHandler.FetchResponse, result as ConfigContainer) as Task<Any?>
    }

    // Type 15 builds through a held Constructor and every other type through a held Class; a
    // target of the wrong kind throws at the cast.
    override fun construct(): Any? {
        return when (type) {
            15    -> ConstructorConstructor.s(target as Constructor<*>)
            else  -> ConstructorConstructor.e(target as Class<*>)
        }
    }

}
