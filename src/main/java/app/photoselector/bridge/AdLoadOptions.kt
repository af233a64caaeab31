package app.photoselector.bridge

/**
 * What a caller asks of the photo selector. Home sets mode/count/enabled/extended, the face swap
 * the crop ratio, the artwork screen maxCount/minCount/title; SelectorContract puts the selector's
 * part into the intent. [count] is the callers' other name for [maxCount].
 */
class AdLoadOptions {
    /**
     * The defaults ask for a single photo in four columns, with the camera shown and no crop.
     */
    @JvmField var maxCount = 1
    @JvmField var minCount = 1
    @JvmField var columnCount = 4
    @JvmField var showCamera = true
    @JvmField var allowMultiple = false
    @JvmField var showVideo = false
    @JvmField var enableCrop = false
    @JvmField var title: String? = null
    @JvmField var mode = 0
    @JvmField var enabled = false
    @JvmField var extended = false
    @JvmField var ratioX = 0
    @JvmField var ratioY = 0
    @JvmField var fixedRatio = false

    /**
     * Not a stored field: count reads and writes maxCount, so the two can never differ.
     */
    var count: Int
        get() = maxCount
        set(value) {
            maxCount = value
        }
}
