package app.photoselector.bridge

import android.os.Build
import android.view.View

import androidx.lifecycle.P_2

import com.belralin.app.basic.utils.KMV
import com.belralin.app.photoselector.PhotoSelectorActivity

import java.io.File

import compat.DrawableLoader
import coroutine.CoroutineLauncher
import databinding.PhotoSelectorBinding
import media.ImageItem
import media.MediaType
import result.Observer
import strings.StringDecoder

// Handles the photo selector's results: a captured photo file (kind 0) or the permission grants.
class SelectorPermissionCallback(
    val activity: PhotoSelectorActivity,
    val kind: Int
) : Observer {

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
            val limitedAccess: Boolean = if (Build.VERSION.SDK_INT >= 34) {
                DrawableLoader.checkSelfPermission(activity, StringDecoder.decode(byteArrayOf(), byteArrayOf())) == 0
            } else {
                false
            }
            var allGranted = true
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
                CoroutineLauncher.launch(P_2.f(activity), null, RefreshImagesCoroutine(activity, null), 3)
            } else {
                val permissionView: View = (activity.getBinding() as PhotoSelectorBinding).permissionView
                permissionView.visibility = 0
                (activity.getBinding() as PhotoSelectorBinding).permissionMessage.text = activity.getString(2131886281)
            }
        } else {
            val photoFile = o as File?
            if (photoFile != null) {
                activity.addPhoto(
                    ImageItem(
                        MediaType.IMAGE,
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
