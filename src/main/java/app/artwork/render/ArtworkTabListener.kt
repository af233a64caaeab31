package app.artwork.render

import android.view.View
import android.widget.LinearLayout
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.assets.BackgroundResources
import app.binding.ActivityBinding
import app.collage.ui.ColorSelectListener
import app.collage.ui.SelectableAdapter
import app.common.Toasts
import app.photoselector.bridge.AdLoadOptions
import app.photoselector.bridge.AdLoadRequest
import com.belralin.app.artwork.ArtworkActivity

    class ArtworkTabListener(
        val activity: ArtworkActivity,
        val tab: Int
    ) : ColorSelectListener {
        override fun onTabChanged(tab: Int, subtab: Int) {
            val host = activity
            when (this.tab) {
                0 -> {
                    val initialMode = ArtworkActivity.INITIAL_MODE
                    ((host.binding as ActivityBinding).optionPanels.firstPanel as ConstraintLayout).setVisibility(View.INVISIBLE)
                    ((host.binding as ActivityBinding).optionPanels.secondPanel as ConstraintLayout).setVisibility(View.INVISIBLE)
                    ((host.binding as ActivityBinding).optionPanels.otherPanel as ConstraintLayout).setVisibility(View.INVISIBLE)
                    if (subtab != 0) {
                        if (subtab != 1) {
                            if (subtab != 2) {
                                ((host.binding as ActivityBinding).optionPanels.otherPanel as ConstraintLayout).setVisibility(View.VISIBLE)
                            } else {
                                ((host.binding as ActivityBinding).optionPanels.secondPanel as ConstraintLayout).setVisibility(View.VISIBLE)
                            }
                        } else {
                            ((host.binding as ActivityBinding).optionPanels.firstPanel as ConstraintLayout).setVisibility(View.VISIBLE)
                        }
                    }
                    host.refreshPanels()
                    return
                }
                1 -> {
                    if (!host.artworkModel.isValueModifiable()) {
                        Toasts.show(host, host.getString(2131886133), 0)
                    } else {
                        val model = host.artworkModel
                        val backgroundSpec = model.background
                        if (subtab == 0) {
                            if (backgroundSpec is EditActions || model.isTypeModifiable()) {
                                val currentModel = host.artworkModel
                                currentModel.recycleBackground()
                                currentModel.background = EditActions()
                                host.artworkView.postInvalidate()
                            } else {
                                Toasts.show(host, host.getString(2131886134), 0)
                            }
                        } else if (subtab == 1) {
                            if (backgroundSpec is HideKeyboardTask || model.isTypeModifiable()) {
                                val options = AdLoadOptions()
                                options.maxCount = 1
                                options.minCount = 1
                                options.enabled = true
                                options.title = host.getString(2131886135)
                                host.adManager.launch(AdLoadRequest(options, PickResultHandler(host, 1)))
                            } else {
                                Toasts.show(host, host.getString(2131886134), 0)
                            }
                        } else if (subtab == 2) {
                            if (backgroundSpec is HideKeyboardTask || model.isTypeModifiable()) {
                                var current = host.artworkModel.background
                                if (current is HideKeyboardTask) {
                                    current = current as HideKeyboardTask
                                    if (current.enabled) ((host.binding as ActivityBinding).backgroundPanel.intensitySeekBar as SeekBar).setProgress(current.intensity)
                                    else ((host.binding as ActivityBinding).backgroundPanel.intensitySeekBar as SeekBar).setProgress(0)
                                    host.setFlipperChild(2)
                                } else {
                                    val options = AdLoadOptions()
                                    options.maxCount = 1
                                    options.minCount = 1
                                    options.enabled = true
                                    options.title = host.getString(2131886136)
                                    host.adManager.launch(AdLoadRequest(options, PickResultHandler(host, 2)))
                                }
                            } else {
                                Toasts.show(host, host.getString(2131886134), 0)
                            }
                        } else {
                            val adapters = host.adapters
                            if (subtab == 3) {
                                if (backgroundSpec is ColorBackground || model.isTypeModifiable()) {
                                    ((host.binding as ActivityBinding).backgroundPanel.optionList as RecyclerView).adapter = adapters.get(subtab -
                                            3) as RecyclerView.Adapter<*>
                                    (adapters.get(subtab - 3) as SelectableAdapter).reload()
                                    (adapters.get(subtab - 3) as SelectableAdapter).notifyDataSetChanged()
                                    ((host.binding as ActivityBinding).backgroundPanel.optionListContainer as LinearLayout).setVisibility(View.VISIBLE)
                                } else {
                                    Toasts.show(host, host.getString(2131886134), 0)
                                }
                            } else if (subtab == 4) {
                                if (backgroundSpec is DrawableBackground || model.isTypeModifiable()) {
                                    ((host.binding as ActivityBinding).backgroundPanel.optionList as RecyclerView).adapter = adapters.get(subtab -
                                            3) as RecyclerView.Adapter<*>
                                    (adapters.get(subtab - 3) as SelectableAdapter).reload()
                                    (adapters.get(subtab - 3) as SelectableAdapter).notifyDataSetChanged()
                                    ((host.binding as ActivityBinding).backgroundPanel.optionListContainer as LinearLayout).setVisibility(View.VISIBLE)
                                } else {
                                    Toasts.show(host, host.getString(2131886134), 0)
                                }
                            } else if (backgroundSpec is TextureBackground || model.isTypeModifiable()) {
                                ((host.binding as ActivityBinding).backgroundPanel.optionList as RecyclerView).adapter = adapters.get(subtab -
                                        3) as RecyclerView.Adapter<*>
                                (adapters.get(subtab - 3) as SelectableAdapter).reload()
                                (adapters.get(subtab - 3) as SelectableAdapter).notifyDataSetChanged()
                                ((host.binding as ActivityBinding).backgroundPanel.optionListContainer as LinearLayout).setVisibility(View.VISIBLE)
                            } else {
                                Toasts.show(host, host.getString(2131886134), 0)
                            }
                        }
                    }
                }
                2 -> {
                    val model = host.artworkModel
                    model.recycleBackground()
                    model.background = ColorBackground(tab)
                    host.artworkView.postInvalidate()
                }

                3 -> {
                    val model = host.artworkModel
                    val drawable = host.getDrawable(BackgroundResources.drawables[subtab].resId)!!
                    model.recycleBackground()
                    val drawableBackground = DrawableBackground(subtab)
                    drawableBackground.setDrawable(drawable)
                    model.background = drawableBackground
                    host.artworkView.postInvalidate()
                }

                else -> {
                    val view = host.artworkView
                    view.updateItems(view.currentItemIndex, null, tab, null)
                }
            }
        }
    }
