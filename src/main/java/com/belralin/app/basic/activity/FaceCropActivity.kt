package com.belralin.app.basic.activity

import android.graphics.Bitmap
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.collage.listeners.ActionClickListener
import app.databinding.FaceCropBinding
import app.ui.BaseBindingActivity
import app.ui.CropPreviewTarget
import app.ui.FaceCropBindingFactory
import app.ui.FaceCropClickListener
import app.ui.TranslateEndListener
import app.ui.rotateTexts
import app.ui.saveCroppedBitmap
import com.belralin.app.R
import com.belralin.app.basic.utils.KMV
import com.bumptech.glide.Glide
import com.google.android.ads.nativetemplates.RewardAdHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import strings.StringDecoder
import kotlin.jvm.internal.Ref

/**
 * The face crop screen: the picked photo (or sample face) is cropped square; confirming checks the
 * free quota / rewarded ad and then uploads the face to the face API for the chosen style
 * ([source], the style's picture), showing a scan animation until the result comes back.
 */
class FaceCropActivity : BaseBindingActivity<FaceCropBinding>(FaceCropBindingFactory) {

    @JvmField
    var isSaving = false

    val rewardAdHelper: Lazy<RewardAdHelper> = lazy { RewardAdHelper(this) }

    var source: String? = null

    var rotatingJob: Job? = null

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val imagePath = intent.getStringExtra(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        // Either extra may be absent; source then stays null.
        source = intent.getStringExtra(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        setSupportActionBar(getBinding().toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        getBinding().toolbar.setNavigationOnClickListener(FaceCropClickListener(this, 0))
        // Square crop: the ratio is 1:1 and fixed, so the user can resize the frame but not change
        // its shape.
        getBinding().cropImageView.setAspectRatio(1, 1)
        getBinding().cropImageView.setFixedAspectRatio(true)
        Glide.with(this).asBitmap().load(imagePath).into(CropPreviewTarget(this))
    }

    // The confirm action of the tool bar (the support action bar rebuilds its menu from here).
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The string resource id doubles as the item id and is matched again in
        // onOptionsItemSelected.
        menu.add(Menu.NONE, R.string.face_crop_confirm, Menu.NONE, R.string.face_crop_confirm)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId != R.string.face_crop_confirm) return super.onOptionsItemSelected(item)
        // isSaving stops a second upload while one runs. The tap is consumed either way, so it
        // never reaches the superclass.
        if (!isSaving) {
            ActionClickListener(5, this, source.toString()).onClick(getBinding().toolbar)
        }
        return true
    }

    // After the rewarded ad: swaps only if its reward was earned.
    fun handleResult(source: String) {
        // The reward flag is read from the key-value store and is false when the key is missing.
        if (KMV.mmkv().getBoolean("FreeReward", false)) {
            startFaceSwap(source)
        }
    }

    // Crops the face, shows the scan animation and uploads the face for the style [source].
    fun startFaceSwap(source: String) {
        // Without a cropped image nothing starts, and isSaving stays false.
        val bitmap: Bitmap = getBinding().cropImageView.getCroppedImage() ?: return
        isSaving = true
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        getBinding().progressImage.setImageBitmap(bitmap)
        getBinding().contentLayout.visibility = View.INVISIBLE
        getBinding().hintText.visibility = View.INVISIBLE
        getBinding().progressLayout.visibility = View.VISIBLE
        getBinding().scanLine.visibility = View.VISIBLE
        getBinding().progressImage.visibility = View.VISIBLE
        getBinding().statusText.text = getString(R.string.face_crop_uploading)
        // The scan line travels the progress image's height in 1.5 s. end is also handed to the
        // listener that runs when the move ends.
        val end = getBinding().progressImage.height
        getBinding().scanLine.animate().translationY(end.toFloat()).setDuration(1500L)
            .setListener(TranslateEndListener(this, 0, end)).start()
        val texts = arrayListOf(getString(R.string.face_crop_uploading), getString(R.string.face_crop_detecting), getString(R.string.face_crop_swapping))
        // Cancels any earlier rotation so only one job changes statusText.
        rotatingJob?.cancel()
        // Runs on the main dispatcher because rotateTexts changes views. The job is kept so it can
        // be cancelled.
        rotatingJob = lifecycleScope.launch(Dispatchers.Main) { rotateTexts(texts, Ref.IntRef(), this@FaceCropActivity) }
        // Saving and upload run on IO, away from the main thread. They are in the screen's
        // lifecycle scope, so they stop when the screen is destroyed.
        lifecycleScope.launch(Dispatchers.IO) { saveCroppedBitmap(this@FaceCropActivity, bitmap, source) }
    }
}
