/*
 * Reacts to a range or selection callback by branching on the tab value fixed at construction, not
 * on the tab argument passed to onRangeChanged. Tab 0 shows at most one of three effect panels and
 * reapplies the filter mode. Tab 1 checks whether the background may change, then clears it, opens
 * a one-item picker, shows the alpha seek bar or loads one of the color list adapters. Tabs 2 and
 * 3 replace the model background with an item index or an icon drawable, and other tabs update the
 * current item on the artwork view. Each background replacement recycles the old background first
 * and ends with postInvalidate.
 */
package app.artwork.render

import android.view.View
import android.widget.LinearLayout
import android.widget.SeekBar
import androidx.recyclerview.widget.RecyclerView
import analytics.EventLogger
import app.crypto.ResourceTables
import databinding.ActivityBinding
import app.collage.ui.ColorSelectListener
import app.collage.ui.SelectableAdapter
import app.photoselector.bridge.AdLoadOptions
import app.photoselector.bridge.AdLoadRequest
import com.belralin.app.artwork.ArtworkActivity

    class ArtworkTabListener(
        val activity: ArtworkActivity,
        val tab: Int
    ) : ColorSelectListener {
        /**
         * Inside this method the name tab means the argument; only this.tab selects the branch, so
         * branch 2 and the else branch pass the argument on, not the constructor value.
         */
        override fun onRangeChanged(tab: Int, subtab: Int) {
            val host = activity
            when (this.tab) {
                0 -> {
                    val initialMode = ArtworkActivity.INITIAL_MODE
                    (host.binding as ActivityBinding).effectPanel.firstPanel.setVisibility(View.INVISIBLE)
                    (host.binding as ActivityBinding).effectPanel.secondPanel.setVisibility(View.INVISIBLE)
                    (host.binding as ActivityBinding).effectPanel.otherPanel.setVisibility(View.INVISIBLE)
                    // Subtab 0 leaves all panels hidden, 1 shows the first, 2 the second, and any
                    // other value, including negatives, shows the other panel.
                    if (subtab != 0) {
                        if (subtab != 1) {
                            if (subtab != 2) {
                                (host.binding as ActivityBinding).effectPanel.otherPanel.setVisibility(View.VISIBLE)
                            } else {
                                (host.binding as ActivityBinding).effectPanel.secondPanel.setVisibility(View.VISIBLE)
                            }
                        } else {
                            (host.binding as ActivityBinding).effectPanel.firstPanel.setVisibility(View.VISIBLE)
                        }
                    }
                    host.applyFilterMode()
                    return
                }
                1 -> {
                    // When the model's values cannot be modified, no subtab is handled and only a
                    // toast is shown.
                    if (!host.artworkModel.isValueModifiable) {
                        EventLogger.showToast(host, host.getString(2131886133), 0)
                    } else {
                        val model = host.artworkModel
                        val backgroundSpec = model.background
                        if (subtab == 0) {
                            // The background may be cleared when it is already empty or when its
                            // type may be changed; the same rule, with a different background
                            // class, guards each subtab below.
                            if (backgroundSpec is EmptyEvent || model.isTypeModifiable) {
                                val currentModel = host.artworkModel
                                currentModel.recycleBackground()
                                currentModel.background = EmptyEvent()
                                host.artworkView.postInvalidate()
                            } else {
                                EventLogger.showToast(host, host.getString(2131886134), 0)
                            }
                        } else if (subtab == 1) {
                            if (backgroundSpec is StickerImageState || model.isTypeModifiable) {
                                val options = AdLoadOptions()
                                // Minimum and maximum count of 1 ask for exactly one selection;
                                // the second ArtworkConsumer argument is 1 here and 2 for subtab
                                // 2, which keeps the two picker results apart.
                                options.maxCount = 1
                                options.minCount = 1
                                options.enabled = true
                                options.title = host.getString(2131886135)
                                host.adManager.launch(AdLoadRequest(options, ArtworkConsumer(host, 1)))
                            } else {
                                EventLogger.showToast(host, host.getString(2131886134), 0)
                            }
                        } else if (subtab == 2) {
                            if (backgroundSpec is StickerImageState || model.isTypeModifiable) {
                                var current = host.artworkModel.background
                                // An existing image background is edited in place: the seek bar
                                // starts at its radius when copyEnabled is set and at 0 otherwise,
                                // and flipper child 2 is shown; without one, a picker is opened
                                // instead.
                                if (current is StickerImageState) {
                                                                        if (current.copyEnabled) (host.binding as ActivityBinding).flipperPanel.alphaSeekBar.setProgress(current.radius)
                                    else (host.binding as ActivityBinding).flipperPanel.alphaSeekBar.setProgress(0)
                                    host.setFlipperChild(2)
                                } else {
                                    val options = AdLoadOptions()
                                    options.maxCount = 1
                                    options.minCount = 1
                                    options.enabled = true
                                    options.title = host.getString(2131886136)
                                    host.adManager.launch(AdLoadRequest(options, ArtworkConsumer(host, 2)))
                                }
                            } else {
                                EventLogger.showToast(host, host.getString(2131886134), 0)
                            }
                        } else {
                            // Subtabs from 3 up use the adapter at index subtab - 3, so 3 uses
                            // adapter 0, 4 uses adapter 1 and 5 uses adapter 2; every other subtab
                            // shares the BitmapHolder check and needs an adapter at its computed
                            // index.
                            val adapters = host.adapters
                            if (subtab == 3) {
                                if (backgroundSpec is ItemIndex || model.isTypeModifiable) {
                                    (host.binding as ActivityBinding).flipperPanel.colorList.adapter = adapters.get(subtab -
                                            3) as RecyclerView.Adapter<*>
                                    (adapters.get(subtab - 3) as SelectableAdapter).reset()
                                    (adapters.get(subtab - 3) as SelectableAdapter).notifyDataSetChanged()
                                    (host.binding as ActivityBinding).flipperPanel.toolbar.setVisibility(View.VISIBLE)
                                } else {
                                    EventLogger.showToast(host, host.getString(2131886134), 0)
                                }
                            } else if (subtab == 4) {
                                if (backgroundSpec is DrawableHolder || model.isTypeModifiable) {
                                    (host.binding as ActivityBinding).flipperPanel.colorList.adapter = adapters.get(subtab -
                                            3) as RecyclerView.Adapter<*>
                                    (adapters.get(subtab - 3) as SelectableAdapter).reset()
                                    (adapters.get(subtab - 3) as SelectableAdapter).notifyDataSetChanged()
                                    (host.binding as ActivityBinding).flipperPanel.toolbar.setVisibility(View.VISIBLE)
                                } else {
                                    EventLogger.showToast(host, host.getString(2131886134), 0)
                                }
                            } else if (backgroundSpec is BitmapHolder || model.isTypeModifiable) {
                                (host.binding as ActivityBinding).flipperPanel.colorList.adapter = adapters.get(subtab -
                                        3) as RecyclerView.Adapter<*>
                                (adapters.get(subtab - 3) as SelectableAdapter).reset()
                                (adapters.get(subtab - 3) as SelectableAdapter).notifyDataSetChanged()
                                (host.binding as ActivityBinding).flipperPanel.toolbar.setVisibility(View.VISIBLE)
                            } else {
                                EventLogger.showToast(host, host.getString(2131886134), 0)
                            }
                        }
                    }
                }
                2 -> {
                    val model = host.artworkModel
                    model.recycleBackground()
                    // The new ItemIndex takes the callback's tab argument, not this.tab, which is
                    // 2 in this branch.
                    model.background = ItemIndex(tab)
                    host.artworkView.postInvalidate()
                }

                3 -> {
                    val model = host.artworkModel
                    // subtab indexes ResourceTables.icons; a null drawable throws here, before the
                    // old background is recycled.
                    val drawable = host.getDrawable(ResourceTables.icons[subtab].resourceId)!!
                    model.recycleBackground()
                    // The holder keeps the icon index as well as the loaded drawable.
                    val drawableBackground = DrawableHolder(subtab)
                    drawableBackground.drawable = drawable
                    model.background = drawableBackground
                    host.artworkView.postInvalidate()
                }

                else -> {
                    val view = host.artworkView
                    // Applies the callback's tab argument to the item at the view's current index,
                    // passing null for the other two arguments.
                    view.updateItems(view.currentItemIndex, null, tab, null)
                }
            }
        }
    }
