/*
 * Binds one list row for a mosaic option. A tap records the selection in FilterAdapter, rebuilds
 * the dialog's preview bitmap for the chosen MosaicKind and hands the item to the painting view.
 * KIND_1 uses the shared BitmapFilters helper. KIND_2 is pixelated here in fixed 50-pixel blocks.
 * The adapter is refreshed after every tap, so all rows rebind against the new selectedPosition.
 */
package app.mosaic;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.github.siyamed.shapeimageview.RoundedImageView;

import filter.ui.FilterAdapter;

import imaging.BitmapFilters;

import mosaic.MosaicKind;

import analytics.EventLogger;

public final class MosaicItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

  public final FilterAdapter adapter;
  public final RoundedImageView image;

  public MosaicItemHolder(FilterAdapter filterAdapter, View view) {
    super(view);
    adapter = filterAdapter;
    image = (RoundedImageView) view.findViewById(2131362888);
    ConstraintLayout layout = (ConstraintLayout) view.findViewById(2131362015);
    view.setOnClickListener(this);
  }

  @Override
  public void onClick(View view) {
    // NO_POSITION means the row is no longer bound to an adapter position, so the tap is dropped
    // rather than indexing with -1.
    int position = getAdapterPosition();
    if (position == RecyclerView.NO_POSITION) {
      return;
    }
    FilterAdapter filterAdapter = adapter;
    // The selection is stored before the range check, so an out-of-range position still changes
    // selectedPosition but updates no preview.
    filterAdapter.selectedPosition = position;
    if (position < filterAdapter.items.size()) {
      MosaicDialogFragment dialogFragment = (MosaicDialogFragment) filterAdapter.host;
      MosaicItem pair = (MosaicItem) filterAdapter.items.get(filterAdapter.selectedPosition);
      // All image work is skipped when the source bitmap fails EventLogger's check, but the list
      // is still refreshed below.
      if (!EventLogger.isInvalidBitmap(dialogFragment.sourceBitmap)) {
        MosaicKind type = pair.type;
        if (type == MosaicKind.KIND_1) {
          dialogFragment.mosaicBitmap = BitmapFilters.createMosaicBitmap(dialogFragment.sourceBitmap);
          dialogFragment.previewImage.setImageBitmap(dialogFragment.mosaicBitmap);
        } else if (type == MosaicKind.KIND_2) {
          Bitmap bitmap = dialogFragment.sourceBitmap;
          int wide = bitmap.getWidth();
          int high = bitmap.getHeight();

          Bitmap mbitmap = Bitmap.createBitmap(wide, high, Bitmap.Config.ARGB_8888);
          Canvas canvas = new Canvas(mbitmap);
          int blockSize = 50;
          // The block counts round up so that partial edge blocks are drawn. For example, a 120x75
          // bitmap gives ceil(2.4)=3 columns and ceil(1.5)=2 rows, with the last column 20 wide
          // and the last row 25 high.
          int horCntBlocks = (int) Math.ceil(wide / (float)blockSize);
          int verCntBlocks = (int) Math.ceil(high / (float)blockSize);

          Paint paint = new Paint();
          paint.setAntiAlias(true);
          // fill each block with the colour of its top-left pixel
          for (int i = 0; i < horCntBlocks; ++i) {
            for (int j = 0; j < verCntBlocks; ++j) {
              int left= i * blockSize;
              int top = j * blockSize;
              int right = left + blockSize;
              // Clamping keeps the edge blocks inside the bitmap. left and top always stay inside
              // because i*50 is below the width whenever i is under the rounded-up count.
              if (right > wide) {
                right = wide;
              }
              int bottom = top + blockSize;
              if (bottom > high) {
                bottom = high;
              }

              int color = bitmap.getPixel(left, top);
              Rect rect = new Rect(left, top, right, bottom);
              paint.setColor(color);
              canvas.drawRect(rect, paint);
            }
          }
          canvas.save();
          dialogFragment.mosaicBitmap = mbitmap;
          dialogFragment.previewImage.setImageBitmap(dialogFragment.mosaicBitmap);
        }
        // Other kinds leave the preview unchanged, yet every item that passes the bitmap check is
        // still handed to mosaicView.
        dialogFragment.mosaicView.setMosaicItem(pair);
      }
    }
    filterAdapter.notifyDataSetChanged();
  }
}
