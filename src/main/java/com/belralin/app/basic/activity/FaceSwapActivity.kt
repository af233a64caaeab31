package com.belralin.app.basic.activity

import adapter.AdapterItem
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import app.basic.dispatch.CallbackDispatcher
import app.clicks.ActionDispatcher
import app.clicks.ProviderFactory
import app.photoselector.bridge.SelectorContract
import app.ui.BaseBindingActivity
import app.ui.ContentBindingFactory
import app.ui.FaceSwapClickListener
import com.belralin.app.basic.model.Style
import com.bumptech.glide.Glide
import databinding.GuideBinding
import strings.StringDecoder

/**
 * The face-swap screen: shows the chosen style and the sample faces; a sample or a photo picked
 * in the selector (1:1) goes to [FaceCropActivity], and this screen closes once the crop screen returns OK.
 */
class FaceSwapActivity : BaseBindingActivity<GuideBinding>(ContentBindingFactory) {

    companion object {
        @JvmField
        val initMarker = Any()

        // The selector mode the face swap asks for.
        @JvmStatic
        val mode = 0
    }

    @JvmField
    var selectedStyle: Style? = null

    val style: Style?
        get() = selectedStyle

    @JvmField
    var adLoader: ActivityResultLauncher<Any?>? = null

    lateinit var cropLauncher: ActivityResultLauncher<Intent>

    val sampleAdapter: Lazy<Any?> = lazy(ProviderFactory(11))

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Both launchers are registered in onCreate because the result API requires registration
        // before the activity starts. CallbackDispatcher 21 handles the crop screen's answer.
        cropLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), CallbackDispatcher(this, 21))
        // The selector hands its result to the request's own consumer.
        adLoader = registerForActivityResult(SelectorContract(mode)) { }
        // Null when the extra is missing; style and the thumbnail load then see null.
        selectedStyle = intent.getParcelableExtra(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        setSupportActionBar(getBinding().toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        getBinding().toolbar.setNavigationOnClickListener(FaceSwapClickListener(this, 0))
        getBinding().btnPick.setOnClickListener(FaceSwapClickListener(this, 1))
        Glide.with(this).load(selectedStyle?.thumbnail).into(getBinding().ivStyle)
        // The first read builds the adapter through ProviderFactory(11). The cast assumes it
        // yields an AdapterItem.
        val adapter = sampleAdapter.value as AdapterItem
        // The click handler is set before the adapter is attached, so no tap reaches the list
        // without it.
        adapter.onItemClick = ActionDispatcher(this, 11)
        // Sample faces are shown in one horizontal row.
        getBinding().recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        getBinding().recyclerView.adapter = adapter
    }
}
