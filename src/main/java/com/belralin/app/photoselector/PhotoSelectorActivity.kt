package com.belralin.app.photoselector

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.photo.model.ImageItem
import app.photo.model.PhotoItem
import app.photo.selector.PhotoAdapter
import app.photoselector.bridge.AdLoadOptions
import app.photoselector.bridge.CameraCaptureContract
import app.photoselector.bridge.DirectoryScanTask
import app.photoselector.bridge.LoadImagesCoroutine
import app.photoselector.bridge.PhotoSelection
import app.photoselector.bridge.PhotoSelectorInflater
import app.photoselector.bridge.SelectorDialog
import app.photoselector.bridge.SelectorPermissionCallback
import base.HostActivity
import com.belralin.app.R
import databinding.PhotoSelectorBinding
import java.io.File
import java.util.Locale
import strings.StringDecoder

/**
 * The photo selector: a grid of the device's images, grouped by folder, from which the caller's
 * number of photos is picked; confirming returns their paths (see SelectorContract, mode 0).
 */
class PhotoSelectorActivity : HostActivity() {

    lateinit var binding: PhotoSelectorBinding

    /** Every image found on the device. */
    @JvmField val cached = ArrayList<Any>()
    /** One PhotoItem per folder; the first stands for all images. */
    @JvmField val folders = ArrayList<Any>()
    /** The images of the folder shown. */
    @JvmField val scanned = ArrayList<Any>()

    /** The list shown in the grid (what a sort orders). */
    val images: ArrayList<Any>
        get() = scanned

    /** The grid of images (position 0 is the camera button). */
    var adapter: PhotoAdapter? = null
    /** The list of folders. */
    var folderAdapter: PhotoAdapter? = null
    var folderDialog: SelectorDialog? = null

    var selectionConfig: AdLoadOptions? = null
    var selectedPhotos: PhotoSelection? = null

    var sortType = 0
    var sortDialog: Dialog? = null

    /** The storage permissions the grid needs on this system. */
    val requiredPermissions: Lazy<Array<String>> = lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arrayOf(Manifest.permission.READ_MEDIA_IMAGES)
        } else {
            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
        }
    }

    val permissionLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            SelectorPermissionCallback(this, 1).onChanged(it)
        }

    val cameraLauncher: ActivityResultLauncher<Any?> =
        registerForActivityResult(CameraCaptureContract(this)) {
            SelectorPermissionCallback(this, 0).onChanged(it)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PhotoSelectorInflater.invoke(layoutInflater)
        setContentView(binding.root)

        val options = readOptions(intent)
        selectionConfig = options
        selectedPhotos = PhotoSelection()

        val grid = PhotoAdapter(1)
        grid.items = ArrayList()
        grid.context = this
        grid.activity = this
        adapter = grid
        binding.photoGrid.layoutManager = GridLayoutManager(this, if (options.columnCount > 0) options.columnCount else 4)
        binding.photoGrid.adapter = grid

        val dialog = SelectorDialog(this)
        folderDialog = dialog
        val folderList = PhotoAdapter(0)
        folderList.items = ArrayList()
        folderList.context = this
        folderList.activity = dialog
        folderList.selection = ""
        folderAdapter = folderList
        binding.folderList.layoutManager = LinearLayoutManager(this)
        binding.folderList.adapter = folderList

        binding.previousButton.setOnClickListener { finish() }
        binding.continueButton.setOnClickListener { finishWithSelection() }
        binding.retryButton.setOnClickListener { permissionLauncher.launch(requiredPermissions.value) }
        refreshSelection()

        if (hasAccess()) {
            LoadImagesCoroutine(this).load()
        } else {
            permissionLauncher.launch(requiredPermissions.value)
        }
    }

    private fun readOptions(intent: Intent?): AdLoadOptions {
        val options = AdLoadOptions()
        val extras = intent?.extras ?: return options
        // The keys are those SelectorContract writes with.
        options.maxCount = extras.getInt(StringDecoder.decode(byteArrayOf(), byteArrayOf()), options.maxCount)
        options.minCount = extras.getInt(StringDecoder.decode(byteArrayOf(), byteArrayOf()), options.minCount)
        options.columnCount = extras.getInt(StringDecoder.decode(byteArrayOf(), byteArrayOf()), options.columnCount)
        options.showCamera = extras.getBoolean(StringDecoder.decode(byteArrayOf(), byteArrayOf()), options.showCamera)
        options.allowMultiple = extras.getBoolean(StringDecoder.decode(byteArrayOf(), byteArrayOf()), options.allowMultiple)
        options.showVideo = extras.getBoolean(StringDecoder.decode(byteArrayOf(), byteArrayOf()), options.showVideo)
        options.enableCrop = extras.getBoolean(StringDecoder.decode(byteArrayOf(), byteArrayOf()), options.enableCrop)
        options.title = extras.getString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), options.title)
        return options
    }

    /** Whether every storage permission the grid needs is granted. */
    fun hasAccess(): Boolean =
        requiredPermissions.value.all { ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED }

    /** Whether [file] is an image the selector lists, by its extension. */
    fun isSupported(file: File): Boolean {
        val name = file.name.lowercase(Locale.ROOT)
        val dot = name.lastIndexOf('.')
        if (dot < 0) return false
        return name.substring(dot + 1) in IMAGE_EXTENSIONS
    }

    fun showLoading() {
        findViewById<View>(R.id.selector_loading)?.visibility = View.VISIBLE
    }

    fun hideLoading() {
        findViewById<View>(R.id.selector_loading)?.visibility = View.GONE
    }

    fun showProgress() = showLoading()

    fun hideProgress() = hideLoading()

    /** Opens the camera; the photo taken is added to the grid and picked. */
    fun takePhoto() {
        try {
            cameraLauncher.launch(null)
        } catch (e: ActivityNotFoundException) {
        }
    }

    /** Picks [item] if the caller's limit allows it, then runs [next]. */
    fun selectPhoto(item: ImageItem, next: Runnable) {
        val selection = selectedPhotos ?: return
        if (selection.items.size >= (selectionConfig?.maxCount ?: 1)) return
        selection.items.add(item)
        next.run()
    }

    /** Adds a photo taken with the camera at the top of the grid and picks it, then runs [next]. */
    fun addPhoto(item: ImageItem, next: Runnable) {
        cached.add(0, item)
        if (scanned !== cached) scanned.add(0, item)
        adapter?.let {
            it.items.add(0, item)
            it.notifyDataSetChanged()
        }
        selectPhoto(item, next)
    }

    /** Shows how many photos are picked out of the caller's limit. */
    fun refreshSelection() {
        val count = selectedPhotos?.items?.size ?: 0
        binding.countLabel.text = String.format(Locale.getDefault(), "%d/%d", count, selectionConfig?.maxCount ?: 1)
    }

    /** Returns the picked photos' paths to the caller, once at least the caller's minimum is picked. */
    fun finishWithSelection() {
        val selection = selectedPhotos ?: return
        val options = selectionConfig ?: return
        if (selection.items.size < options.minCount) {
            Toast.makeText(this, getString(R.string.max_selection_text_limit, options.maxCount), Toast.LENGTH_SHORT).show()
            return
        }
        selection.paths.clear()
        for (item in selection.items) selection.paths.add(item.path)
        val data = Intent()
        data.putStringArrayListExtra(StringDecoder.decode(byteArrayOf(), byteArrayOf()), selection.paths)
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    companion object {
        private val IMAGE_EXTENSIONS = setOf("jpg", "jpeg", "png", "webp", "bmp", "gif", "heic", "heif")

        /** Shows the folder at [index] of the folder list (0: all images). */
        @JvmStatic
        fun switchFolder(activity: PhotoSelectorActivity?, index: Int, refresh: Boolean) {
            if (activity == null || index < 0 || index >= activity.folders.size) return
            val folder = activity.folders[index] as PhotoItem
            activity.binding.nextLabel.text = folder.getTitle()
            activity.folderAdapter?.selection = folder.getKey()
            DirectoryScanTask(activity, folder.getKey(), refresh).execute()
        }
    }
}
