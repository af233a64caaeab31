package com.belralin.app.basic.activity

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import app.MyWorkBinding
import app.editor.adapter.PanelAdapter
import app.photoselector.bridge.TaskRunnable
import base.HostActivity
import com.belralin.app.db.entity.WorkEntity
import cynetix.TaskRunner
import model.WorkType
import strings.StringDecoder
import workspace.EditorRef

/** "My works": the saved collages, artworks and face-swap results, newest first, each with its actions sheet. */
class MyWorkActivity : HostActivity() {

    companion object {
        /** Reopens a work: a collage or an artwork in its editor (by its work id), a downloaded picture on the share screen. */
        @JvmStatic
        fun openWork(activity: MyWorkActivity, work: WorkEntity) {
            val intent = Intent()
            when (work.workType) {
                // The editors are named by class so this screen builds before they do.
                // The collage editor reads the work id under its hidden key CollageActivity.filter_type_key.
                WorkType.COLLAGE -> intent.setClassName(activity, "com.belralin.app.collagex.CollageActivity")
                    .putExtra(StringDecoder.decode(byteArrayOf(), byteArrayOf()), work.id ?: -1)
                WorkType.TEMPLATE -> intent.setClassName(activity, "com.belralin.app.artwork.ArtworkActivity")
                    .putExtra(StringDecoder.decode(byteArrayOf(), byteArrayOf()), work.id ?: -1)
                WorkType.DOWNLOAD -> intent.setClassName(activity, "com.belralin.app.basic.activity.PhotoShareActivity")
                    .putExtra(StringDecoder.decode(byteArrayOf(), byteArrayOf()), work.path)
            }
            // Starts the editor or share screen only if some activity resolves the intent.
            // Otherwise the tap does nothing.
            if (intent.resolveActivity(activity.packageManager) != null) {
                activity.startActivity(intent)
            }
        }
    }

    lateinit var binding: MyWorkBinding
    lateinit var workAdapter: PanelAdapter
    /** The works list's adapter, under the name the list-loading task uses. */
    val adapter: PanelAdapter
        get() = workAdapter
    private var progress: ProgressDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MyWorkBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.setNavigationOnClickListener { finish() }
        workAdapter = PanelAdapter(3)
        // Starts with an empty list so the adapter has items to read before the loading task fills
        // them.
        workAdapter.items = ArrayList<Any?>()
        workAdapter.owner = EditorRef(this)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = workAdapter
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every return to this screen, so works saved or deleted elsewhere show up.
        loadWorks()
    }

    /** Reads the works off the main thread (TaskRunnable 16), then shows them or the empty hint (DispatchTask 27). */
    fun loadWorks() {
        showProgress()
        TaskRunner.execute(TaskRunnable(this, 16))
    }

    fun showProgress() {
        // Shows at most one dialog at a time, and none on a finishing activity, whose window may
        // already be going away.
        if (progress == null && !isFinishing) {
            // The dialog is indeterminate and not cancelable, so back does not close it. Only
            // showProgressDialog dismisses it.
            progress = ProgressDialog.show(this, null, null, true, false)
        }
    }

    /** Called when a task on the works ends (the callers' name): dismisses the progress. */
    fun showProgressDialog() {
        progress?.dismiss()
        progress = null
    }
}
