/*
 * Observes two result streams for the photo selector: kind 0 receives a captured photo File, and
 * any other kind receives a map of permission names to grant results. Permission results are saved
 * one by one to KMV and then checked against the activity's required permissions. If the check
 * passes, a coroutine on the activity's lifecycle scope reloads images; otherwise the permission
 * view is shown with a message. A captured file is wrapped as an ImageItem and passed to addPhoto
 * with a SelectionCountRunnable, which then decides whether to finish or refresh.
 */
package app.photoselector.bridge

import android.os.Build
import android.view.View

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope

import com.belralin.app.basic.utils.KMV
import com.belralin.app.photoselector.PhotoSelectorActivity

import java.io.File

import databinding.PhotoSelectorBinding
import app.photo.model.ImageItem
import app.photo.model.MediaKind
import kotlinx.coroutines.launch
import strings.StringDecoder

// Handles the photo selector's results: a captured photo file (kind 0) or the permission grants.
class SelectorPermissionCallback(
    val activity: PhotoSelectorActivity,
    val kind: Int
) : Observer<Any?> {

    override fun onChanged(o: Any?) {
        if (kind != 0) {
            val result = o as Map<*, *>
            // Persist each permission result individually.
            for (entry in result.entries) {
                val key = entry.key as String
                val granted = entry.value as Boolean
                KMV.putBoolean(key, granted)
            }
            val permissionList = activity.requiredPermissions.value as Array<*>
            // On API 34 and above, a granted extra permission (0 is PERMISSION_GRANTED) lets a
            // missing required grant pass; below 34 this is false.
            val limitedAccess: Boolean = if (Build.VERSION.SDK_INT >= 34) {
                ContextCompat.checkSelfPermission(activity, StringDecoder.decode(byteArrayOf(), byteArrayOf())) == 0
            } else {
                false
            }
            var allGranted = true
            // The loop stops at the first required permission not reported true, and allGranted
            // turns false only when limitedAccess does not cover that case.
            for (permission in permissionList) {
                val res = result[permission] as Boolean?
                if (res != true) {
                    if (!limitedAccess) {
                        allGranted = false
                    }
                    break
                }
            }
            if (allGranted) {
                activity.lifecycleScope.launch { RefreshImagesCoroutine(activity).refresh() }
            } else {
                val permissionView: View = activity.binding.permissionView
                // 0 is View.VISIBLE.
                permissionView.visibility = 0
                activity.binding.permissionMessage.text = activity.getString(2131886281)
            }
        } else {
            // A null file means no photo was produced, so nothing is added.
            val photoFile = o as File?
            if (photoFile != null) {
                activity.addPhoto(
                    ImageItem(
                        MediaKind.IMAGE,
                        "",
                        photoFile.path,
                        photoFile.path,
                        photoFile.lastModified()
                    ),
                    SelectionCountRunnable(activity, 0)
                )
            }
        }
    }

}
