/*
 * Turns a TArtworkAttrs description into live editing state and later writes that state back into
 * the same attrs object. On construction the init block loads the frame, the background and the
 * item layers, picking each variant by matching the attribute's type string against decoded
 * constants; a missing or unknown type leaves an empty variant. Callers then change the live state
 * through setImageBackground, setFramePath and rotateSticker. syncAttrs then rebuilds attrs.frame,
 * attrs.background and attrs.items from it, saving any image flagged as updated to a file under
 * basePath.
 */
package app.artwork.render

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.RectF
import app.crypto.ResourceTables
import background.Background
import com.belralin.app.artwork.model.TArtworkAttrs
import com.belralin.app.artwork.model.TBackgroundAttrs
import com.belralin.app.artwork.model.TFrameAttrs
import com.belralin.app.artwork.model.TImageAttrs
import com.belralin.app.artwork.model.TItem
import frames.AppContext
import app.stitch.ui.BitmapUtils
import shapes.CrenelatedBorderPath
import shapes.LoopFramePath
import shapes.RoundedRectPath
import shapes.ScallopedBorderPath
import shapes.ZigzagBorderPath
import strings.StringDecoder
import java.io.File

/**
 * The context is used only by the loaders during construction and is not stored. attrs is both the
 * input read at load time and the output that syncAttrs overwrites in place.
 */
class ArtworkRenderer(
    context: Context,
    val basePath: String,
    val attrs: TArtworkAttrs
) {

    // frame style: EmptyPoint, FloatValue, FloatPoint or ItemRef
    var frame: AppContext = EmptyPoint()

    // background: EmptyEvent, ItemIndex, DrawableHolder, BitmapHolder or StickerImageState
    var background: Background? = EmptyEvent()

    /**
     * Declared above the init block so the list already exists when loadItems runs; Kotlin runs
     * property initializers and init blocks in textual order, so moving init above this line would
     * make loadItems fail.
     */
    val layers = ArrayList<ArtworkItem>()

    /**
     * The check is against false, so a null background or a null flag both count as modifiable.
     * For example, canModifyValue = null gives true, and only an explicit false gives false.
     */
    val isValueModifiable: Boolean
        get() = attrs.background?.canModifyValue != false

    val isTypeModifiable: Boolean
        get() = attrs.background?.canModifyType != false

    /**
     * Returns null, rather than throwing, when the index is outside layers or the layer there is a
     * text layer.
     */
    fun getStickerBitmap(index: Int): Bitmap? {
        if (index in layers.indices) {
            val item = layers[index]
            if (item is StickerItem) {
                return item.stickerBitmap
            }
        }
        return null
    }

    /**
     * Every branch sets background exactly once, so a failed load never leaves the previous value
     * in place.
     */
    fun loadBackground(context: Context) {
        // With no background attributes the renderer still gets a non-null EmptyEvent, so later
        // code can branch on the variant without a null check.
        attrs.background ?: run {
            background = EmptyEvent()
            return
        }
        val bgAttrs = attrs.background!!
        // The !! reads and the table lookups inside can throw when a required field is null or an
        // index is out of range; the catch below turns any such failure into an empty background
        // instead of failing construction.
        try {
            when (bgAttrs.type) {
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) -> {
                    // group selects a row of ResourceTables.idGroups and position an entry in it;
                    // the decoded bitmap is kept on the holder so recycleBackground can free it.
                    val group = bgAttrs.backgroundPatternGroup!!
                    val position = bgAttrs.backgroundPatternIndex!!
                    background = BitmapHolder(group, position).apply {
                        bitmap = BitmapFactory.decodeResource(
                            context.resources,
                            ResourceTables.idGroups[group][position]
                        )
                    }
                }

                StringDecoder.decode(byteArrayOf(), byteArrayOf()) -> {
                    val image = bgAttrs.backgroundImage!!
                    val imgAttr = TImageAttrs(image.type, image.path)
                    // The image path is resolved against basePath by loadImage, and the blur flag
                    // and amount are copied from the attributes; either flag being null throws and
                    // falls to the catch.
                    background = StickerImageState(
                        imgAttr,
                        bgAttrs.isBlur!!,
                        bgAttrs.blurValue!!
                    ).apply {
                        loadImage(context, basePath)
                    }
                }

                StringDecoder.decode(byteArrayOf(), byteArrayOf()) -> {
                    background = EmptyEvent()
                }

                StringDecoder.decode(byteArrayOf(), byteArrayOf()) -> {
                    // The index selects an entry of ResourceTables.icons whose resourceId is
                    // loaded as a drawable; a null drawable throws and ends in the catch.
                    val i = bgAttrs.backgroundGradientIndex!!
                    background = DrawableHolder(i).apply {
                        drawable =
                            context.getDrawable(ResourceTables.icons[i].resourceId)!!
                    }
                }

                StringDecoder.decode(byteArrayOf(), byteArrayOf()) -> {
                    background = ItemIndex(bgAttrs.color!!)
                }

                else -> {
                    background = EmptyEvent()
                }
            }
        } catch (e: Throwable) {
            background = EmptyEvent()
        }
    }

    /**
     * Unlike loadBackground this has no try, but it reads no field with !!. Any null size,
     * padding, radius, segment or deviation becomes 0f, so a bare type string still yields a
     * usable frame.
     */
    fun loadFrame() {
        val fAttrs = attrs.frame
        if (fAttrs == null) {
            frame = EmptyPoint()
            return
        }
        frame = when (fAttrs.type) {
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) -> {
                ItemRef(
                    ZigzagBorderPath(
                        fAttrs.shapeSize?.toFloat() ?: 0f,
                        fAttrs.shapePadding?.toFloat() ?: 0f
                    )
                )
            }

            StringDecoder.decode(byteArrayOf(), byteArrayOf()) -> {
                ItemRef(
                    RoundedRectPath(
                        fAttrs.shapeSize?.toFloat() ?: 0f,
                        fAttrs.shapePadding?.toFloat() ?: 0f
                    )
                )
            }

            StringDecoder.decode(byteArrayOf(), byteArrayOf()) -> {
                ItemRef(
                    ScallopedBorderPath(
                        fAttrs.shapeSize?.toFloat() ?: 0f,
                        fAttrs.shapePadding?.toFloat() ?: 0f
                    )
                )
            }

            StringDecoder.decode(byteArrayOf(), byteArrayOf()) -> {
                EmptyPoint()
            }

            StringDecoder.decode(byteArrayOf(), byteArrayOf()) -> {
                ItemRef(
                    CrenelatedBorderPath(
                        fAttrs.shapeSize?.toFloat() ?: 0f,
                        fAttrs.shapePadding?.toFloat() ?: 0f
                    )
                )
            }

            StringDecoder.decode(byteArrayOf(), byteArrayOf()) -> {
                FloatValue(fAttrs.radius?.toFloat() ?: 0f)
            }

            StringDecoder.decode(byteArrayOf(), byteArrayOf()) -> {
                ItemRef(
                    LoopFramePath(
                        fAttrs.shapeSize?.toFloat() ?: 0f,
                        fAttrs.shapePadding?.toFloat() ?: 0f
                    )
                )
            }

            StringDecoder.decode(byteArrayOf(), byteArrayOf()) -> {
                // segment becomes the first coordinate and deviation the second; syncAttrs later
                // reads them back as x and deviation = y.
                FloatPoint(
                    fAttrs.segment?.toFloat() ?: 0f,
                    fAttrs.deviation?.toFloat() ?: 0f
                )
            }

            else -> {
                EmptyPoint()
            }
        }
    }

    /**
     * Appends to layers without clearing it, so a second call would duplicate every layer. An item
     * with both text and sticker becomes a text layer, and an item with neither is skipped.
     */
    fun loadItems(context: Context) {
        for (item in attrs.items) {
            if (item.text != null) {
                layers.add(TextArtworkItem(context, item.text!!))
            } else if (item.sticker != null) {
                // The sticker layer receives this renderer as well as the context and its
                // attributes.
                layers.add(StickerItem(context, this, item.sticker!!))
            }
        }
    }

    // image bitmaps are only dropped here, a pattern bitmap is recycled
    fun recycleBackground() {
        // A null background needs no cleanup; the local val also lets the when below smart-cast
        // the value.
        val background = this.background ?: return
        when (background) {
            is StickerImageState -> {
                if (background.originalBitmap != null && !background.originalBitmap!!.isRecycled) {
                    background.originalBitmap = null
                }
                if (background.processedBitmap != null) {
                    background.processedBitmap = null
                }
            }

            is BitmapHolder -> {
                background.bitmap.recycle()
            }

            else -> {}
        }
    }

    /**
     * The old background is released before the new state replaces it. The StickerImageState is
     * built with the updated flag set to true, so the next syncAttrs writes this bitmap to disk.
     */
    fun setImageBackground(bitmap: Bitmap, blur: Boolean, blurValue: Int) {
        recycleBackground()
        val background = StickerImageState(
            TImageAttrs(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                null,
                true
            ),
            blur,
            blurValue
        )

        // originalBitmap keeps the source, processedBitmap the blurred copy when blur is on
        background.originalBitmap = bitmap
        // When copying is off, processedBitmap ends up as the very same object as originalBitmap.
        var tempBitmap: Bitmap? = bitmap
        if (background.copyEnabled) {
            val config = background.originalBitmap!!.config
            val copy = if (config != null) {
                background.originalBitmap!!.copy(config, true)
            } else {
                null
            }
            // The blur is applied to a mutable copy, so the caller's bitmap stays unchanged; the
            // radius comes from the state built above.
            tempBitmap = ArtworkImages.blur(copy, background.radius)
        }
        background.processedBitmap = tempBitmap
        this.background = background
    }

    /**
     * Replaces any frame, including one loaded from attributes, with the given path wrapped in
     * ItemRef; syncAttrs later maps the wrapped path type back to attributes.
     */
    fun setFramePath(item: PathFactory) {
        frame = ItemRef(item)
    }

    /**
     * position is read with ArrayList indexing, so an out-of-range value throws rather than being
     * ignored. Layers that refuse modification, and text layers, are left untouched.
     */
    fun rotateSticker(angle: Float, position: Int) {
        val item = layers[position]
        if (!item.canModify()) {
            return
        }
        if (item is StickerItem) {
            val stickerItem = item
            val rect = RectF(
                0f, 0f,
                stickerItem.stickerBitmap!!.width.toFloat(),
                stickerItem.stickerBitmap!!.height.toFloat()
            )

            // The pivot starts at the bitmap centre in bitmap space. For a 200×100 bitmap that is
            // (100, 50); if the matrix only translates by (30, 40), the mapped pivot is (130, 90).
            val v = floatArrayOf(rect.centerX(), rect.centerY())
            val stickerMatrix = item.stickerMatrix

            // map the bitmap centre through the sticker matrix and rotate around it
            stickerMatrix.mapPoints(v)

            val pivotX = v[0]
            val pivotY = v[1]
            // postRotate adds the rotation after the existing transform, so the sticker turns
            // about its on-screen centre and keeps its current position.
            stickerMatrix.postRotate(angle, pivotX, pivotY)
        }
    }

    /**
     * Call this before persisting attrs; until then the attribute object still holds the values
     * read at construction, apart from image update flags.
     */
    fun syncAttrs(context: Context) {
        // Each frame variant maps to a fresh TFrameAttrs. A frame that is empty, or any type not
        // listed here, sets attrs.frame to null, which loadFrame reads back as EmptyPoint.
        frame.let {
            if (it is EmptyPoint) {
                attrs.frame = null
            } else if (it is FloatValue) {
                attrs.frame = TFrameAttrs(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    it.value
                )
            } else if (it is FloatPoint) {
                attrs.frame = TFrameAttrs(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    null, it.x, deviation = it.y
                )
            } else if (it is ItemRef) {
                val p = it.ref
                if (p is CrenelatedBorderPath) {
                    attrs.frame = TFrameAttrs(
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                        null, null, p.inset, p.cell
                    )
                } else if (p is RoundedRectPath) {
                    attrs.frame = TFrameAttrs(
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                        null, null, p.inset, p.radius
                    )
                } else if (p is ZigzagBorderPath) {
                    attrs.frame = TFrameAttrs(
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                        null, null, p.inset, p.cell
                    )
                } else if (p is ScallopedBorderPath) {
                    attrs.frame = TFrameAttrs(
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                        null, null, p.inset, p.cell
                    )
                } else if (p is LoopFramePath) {
                    attrs.frame = TFrameAttrs(
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                        null, null, p.inset, p.cell
                    )
                } else {
                    attrs.frame = null
                }
            } else {
                attrs.frame = null
            }
        }

        // Each new TBackgroundAttrs is built while attrs.background still holds the previous
        // value. isTypeModifiable and isValueModifiable are therefore read from the old attributes
        // and carried over before the assignment replaces them.
        val bg = background
        when (bg) {
            is EmptyEvent -> {
                val battrs = TBackgroundAttrs(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    isTypeModifiable,
                    isValueModifiable
                )
                attrs.background = battrs
            }
            is ItemIndex -> {
                val ba = TBackgroundAttrs(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    bg.index,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    isTypeModifiable,
                    isValueModifiable
                )
                attrs.background = ba
            }
            is StickerImageState -> {
                // Throws if the image state has no original bitmap.
                val b = bg.originalBitmap!!

                // This local shadows the class property, which is why the assignment below must
                // use this.attrs.
                val attrs = bg.attrs

                // Saving first clears the image's updated flag, so the attributes stored next no
                // longer mark the image as changed.
                saveImageIfUpdated(context, b, attrs)

                val ba = TBackgroundAttrs(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    null,
                    attrs,
                    bg.copyEnabled,
                    bg.radius,
                    null,
                    null,
                    null,
                    isTypeModifiable,
                    isValueModifiable
                )
                this.attrs.background = ba
            }
            is BitmapHolder -> {
                val ba = TBackgroundAttrs(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    null,
                    null,
                    null,
                    null,
                    bg.width,
                    bg.height,
                    null,
                    isTypeModifiable,
                    isValueModifiable
                )
                attrs.background = ba
            }
            is DrawableHolder -> {
                val ba = TBackgroundAttrs(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    null,
                    null, null, null, null, null,
                    bg.resId,
                    isTypeModifiable,
                    isValueModifiable
                )
                attrs.background = ba
            }
            else -> {
                val ba = TBackgroundAttrs(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()), null, null,
                    null,
                    null, null, null,
                    null,
                    isTypeModifiable,
                    isValueModifiable
                )
                attrs.background = ba
            }
        }

        // The items list is rebuilt from layers rather than edited, so its order follows the
        // layers, and any layer that is neither text nor sticker is dropped.
        val newItems = ArrayList<TItem>()
        for (layer in layers) {
            if (layer is TextArtworkItem) {
                // Matrix.getValues fills all nine entries of the 3×3 matrix, which are stored as a
                // flat array on the layer's attributes.
                val matrix = FloatArray(9)
                layer.matrix.getValues(matrix)
                layer.attrs.matrix = matrix

                val ta = layer.textStyle.textAttrs

                // update the existing TextItemAttrs in place
                val ia = layer.itemAttrs
                ia.textAttrs = ta
                ia.itemAttrs = layer.attrs

                newItems.add(TItem(ia))
            } else if (layer is StickerItem) {
                val matrix = FloatArray(9)
                layer.matrix.getValues(matrix)
                layer.attrs.matrix = matrix

                val sa = layer.stickerAttrs
                val sticker = sa.sticker

                // The image is written only when the flag is exactly true, and the flag is then
                // reset so an unchanged sticker is not saved again on the next sync.
                if (sticker.updated != null && sticker.updated!!) {
                    layer.editor.saveImageIfUpdated(
                        context,
                        layer.stickerBitmap,
                        sticker
                    )
                    sticker.updated = null
                }

                // A sticker carries two transforms: the layer matrix stored on its item attributes
                // above, and stickerMatrix, which rotateSticker changes and which is stored on the
                // sticker attributes here.
                val matrix1 = FloatArray(9)
                layer.stickerMatrix.getValues(matrix1)
                sa.stickerMatrix = matrix1

                sa.itemAttrs = layer.attrs

                newItems.add(TItem(null, sa))
            }
        }
        // The shared list is cleared and refilled in place rather than replaced, so any other
        // holder of the same list sees the new items.
        attrs.items.clear()
        attrs.items.addAll(newItems)
    }

    /**
     * Does nothing unless the flag is exactly true and a bitmap is present. A null bitmap leaves
     * the flag set, so a later call can still save it. The path is relative to basePath, and a
     * null path throws.
     */
    fun saveImageIfUpdated(context: Context, bitmap: Bitmap?, attrs: TImageAttrs) {
        if (attrs.updated != null && attrs.updated!! && bitmap != null) {
            BitmapUtils.saveBitmap(
                bitmap,
                File(basePath, attrs.path!!).absolutePath
            )
            attrs.updated = null
        }
    }

    /**
     * Frame first, then background, then items; of the three, only loadBackground catches its own
     * failures, so an exception from loadItems escapes the constructor.
     */
    init {
        loadFrame()
        loadBackground(context)
        loadItems(context)
    }
}
