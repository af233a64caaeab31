/*
 * Feeds a RecyclerView a fixed list of aspect ratios, each shown as a 32x32 preview icon and a
 * text label. The init block draws one icon per ratio in list order, so bitmaps and ratios share
 * indices and onBindViewHolder reads both by position. The highlighted row is tracked only by
 * selectedIndex. Taps pass the row position to the host's navigateToRatio.
 */
package app.collage.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.belralin.app.R
import app.collage.listeners.CollageSelector
import strings.StringDecoder

class RatioAdapter(val host: CollageSelector, val unselectedColor: Int, val selectedColor: Int) :
    SelectableAdapter() {
    val bitmaps = ArrayList<Bitmap>()
    /**
     * Starts at 0, so the 1:1 entry is highlighted first. The -1 set by clearSelection matches no
     * position.
     */
    var selectedIndex = 0

    /**
     * The order here fixes the position indices sent to the host. Labelled entries show their
     * label instead of the numeric form.
     */
    val ratios: MutableList<AspectRatio> = mutableListOf<AspectRatio>().apply{
        add(AspectRatio(1, 1))
        add(AspectRatio(4, 3, StringDecoder.decode(byteArrayOf(), byteArrayOf())))
        add(AspectRatio(16, 6, StringDecoder.decode(byteArrayOf(), byteArrayOf())))
        add(AspectRatio(16, 8, StringDecoder.decode(byteArrayOf(), byteArrayOf())))
        add(AspectRatio(16, 5, StringDecoder.decode(byteArrayOf(), byteArrayOf())))
        add(AspectRatio(4, 5))
        add(AspectRatio(9, 16))
        add(AspectRatio(16, 7))

        add(AspectRatio(2, 3))
        add(AspectRatio(16, 9))
        add(AspectRatio(1, 2))
        add(AspectRatio(2, 3))
        add(AspectRatio(3, 2))
        add(AspectRatio(3, 4))
        add(AspectRatio(4, 3))
        add(AspectRatio(3, 2))

        add(AspectRatio(5, 4))
        add(AspectRatio(10, 16, StringDecoder.decode(byteArrayOf(), byteArrayOf())))
        add(AspectRatio(16, 10, StringDecoder.decode(byteArrayOf(), byteArrayOf())))
    }

    init {
        for(ar in ratios){
            val w = ar.numerator
            val h = ar.denominator

            // A new bitmap for each ratio. Adding it at the end of the loop keeps it at the same
            // index as its ratio.
            val fullbmp = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888)
            val c = Canvas(fullbmp)
            val whitePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = Color.WHITE
                style = Paint.Style.FILL
                strokeWidth = 0f
            }

            // white preview rectangle of the ratio, centered horizontally and bottom-aligned in the 32x32 icon
            val ratio : Float= (w.toFloat() / h)
            // For 16:9 (about 1.78) the rectangle spans the full width with top = 32 - 18 = 14.
            // For 9:16 (0.5625) left is 7 and right is 25 at full height. A ratio of exactly 1
            // takes the else branch and fills the square.
            val left = if (ratio>1) 0f else (32f-32f*ratio)/2f
            val right = if (ratio>1) 32f else (32f+32f*ratio)/2f
            val top = if (ratio>1) (32f - 32f/ratio) else 0f
            c.drawRect(left, top, right, 32f, whitePaint)

            bitmaps.add(fullbmp)
        }
    }

    override fun clearSelection() {
        // Only resets the index and requests no rebind, so rows on screen keep their colour until
        // they are bound again.
        selectedIndex = -1
    }
    override fun getItemCount(): Int {
        return ratios.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val vi = LayoutInflater.from(parent.context).inflate(R.layout.aspect_ratio_item, null)
        val holder = RatioViewHolder(vi)

        holder.icon = vi.findViewById(R.id.preview)
        holder.label = vi.findViewById(R.id.preview_text)

        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = holder as RatioViewHolder
        val bmp = bitmaps.get(position)
        item.icon.setImageBitmap(bmp)
        val label = ratios[position].label
        // Unlabelled ratios fall back to numerator:denominator, for example 9:16.
        item.label.text = label?:"${ratios[position].numerator}:${ratios[position].denominator}"

        holder.itemView.run {
            if (selectedIndex == position) {
                setBackgroundColor(selectedColor)
            } else {
                setBackgroundColor(unselectedColor)
            }
        }

        // The listener captures the position given at bind time and passes it to the host as an
        // index into ratios.
        holder.itemView.setOnClickListener {
            host.navigateToRatio(position)
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {}
}
