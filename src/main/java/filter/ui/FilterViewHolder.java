/*
 * Handles taps on one row of a RecyclerView filter list. A tap stores the row as the adapter's
 * selected position, looks up that row's FilterItem, and picks a path by its FilterType. Two types
 * hand the host's sourceBitmap to a FilterPresets method. The others run a CGEImageHandler over
 * the source with a decoded filter config. The resulting bitmap goes into the host's
 * originalBitmap and its previewView. The item is then passed to the canvas view, and the whole
 * adapter is told to redraw.
 */
package filter.ui;

import imaging.BitmapHolder;

import analytics.EventLogger;

import android.graphics.Bitmap;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.filters.FilterPresets;
import app.util.CommonHelpers;

import com.github.siyamed.shapeimageview.RoundedImageView;

import java.text.MessageFormat;

import strings.StringDecoder;

import org.wysaid.nativePort.CGEImageHandler;

/**
 * Each holder listens for clicks on its own itemView, while the state it changes lives on the
 * shared adapter and that adapter's host.
 */
public final class FilterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
   /**
    * Owning adapter shared by every holder of one list; onClick writes its selectedPosition and
    * reads its items list and host.
    */
   public final FilterAdapter adapter;
   /**
    * Row thumbnail, looked up once in the constructor; onClick never touches it.
    */
   public final RoundedImageView imageView;

   public FilterViewHolder(FilterAdapter adapter, View itemView) {
      super(itemView);
      this.adapter = adapter;
      // The view is found by a fixed numeric id. The field is null if the layout has no view with
      // that id, and the cast throws if the view found is not a RoundedImageView.
      this.imageView = (RoundedImageView)itemView.findViewById(2131362888);
      // Registering the holder itself as listener routes every tap on the row to onClick below.
      itemView.setOnClickListener(this);
   }

   // Applies the tapped filter to the source bitmap and shows the result.
   @Override
   public void onClick(View v) {
      // getAdapterPosition gives the row's current adapter position, or NO_POSITION when it has
      // none, in which case the tap is dropped with no state change.
      int position = this.getAdapterPosition();
      if (position == RecyclerView.NO_POSITION) {
         return;
      }
      // The local shadows the field, so the rest of the method works through this one reference to
      // the same adapter.
      FilterAdapter adapter = this.adapter;
      // The selection is stored before the bounds check, so a position past the end of items still
      // becomes selectedPosition and still triggers the redraw at the end.
      adapter.selectedPosition = position;
      // Guards the items lookup: with 5 items, a position of 5 skips all filtering and the canvas
      // update.
      if (position < adapter.items.size()) {
         // The host is assumed to be a FilterListener; the cast throws ClassCastException
         // otherwise.
         FilterListener listener = (FilterListener)adapter.host;
         // Reads through selectedPosition, which was just set to position, so both name the same
         // row.
         FilterItem item = (FilterItem)adapter.items.get(adapter.selectedPosition);
         FilterType type = item.type;
         // ERASE_1 passes sourceBitmap straight to FilterPresets.applyDecodedFilter, then stores
         // and shows whatever it returns; this branch makes no isInvalidBitmap check of its own.
         if (type == FilterType.ERASE_1) {
            // The chained assignment stores the result in originalBitmap and reuses the same
            // reference for the preview.
            Bitmap result = listener.originalBitmap = FilterPresets.applyDecodedFilter(listener.sourceBitmap);
            listener.previewView.setImageBitmap(result);
         } else {
            // Starts as null, so in the branches below an invalid source leaves originalBitmap and
            // the preview set to null.
            Bitmap bitmap = null;
            // Every ERASE_n branch from here except ERASE_17 repeats one pipeline: check the
            // source, create a holder and handler, set a config, process, take the result,
            // release. The branches differ only in the config string.
            if (type == FilterType.ERASE_2) {
               Bitmap source = listener.sourceBitmap;
               // When isInvalidBitmap reports the source invalid, no holder or handler is created
               // and bitmap stays null.
               if (!EventLogger.isInvalidBitmap(source)) {
                  // A fresh holder is created on each tap and passed to createImageHandler along
                  // with the source.
                  BitmapHolder holder = BitmapHolder.create();
                  CGEImageHandler handler = CommonHelpers.createImageHandler(holder, source);
                  // Sets the filter config the handler will apply; the config text comes from
                  // StringDecoder.
                  handler.setFilterWithConfig(StringDecoder.decode(new byte[]{}, new byte[]{}));
                  // processFilters must run after the config is set and before getResultBitmap,
                  // which reads the filtered output.
                  handler.processFilters();
                  bitmap = handler.getResultBitmap();
                  // The holder is released only after getResultBitmap has returned the result.
                  holder.release();
               }

               // These two assignments sit outside the validity check, so they run for valid and
               // invalid sources alike.
               listener.originalBitmap = bitmap;
               listener.previewView.setImageBitmap(bitmap);
            } else if (type == FilterType.ERASE_3) {
               Bitmap source = listener.sourceBitmap;
               if (!EventLogger.isInvalidBitmap(source)) {
                  BitmapHolder holder = BitmapHolder.create();
                  CGEImageHandler handler = CommonHelpers.createImageHandler(holder, source);
                  // MessageFormat.format puts the argument string "-0.5" into the decoded
                  // pattern's first placeholder, if it has one, before the config reaches the
                  // handler.
                  handler.setFilterWithConfig(MessageFormat.format(StringDecoder.decode(new byte[]{}, new byte[]{}), "-0.5"));
                  handler.processFilters();
                  bitmap = handler.getResultBitmap();
                  holder.release();
               }

               listener.originalBitmap = bitmap;
               listener.previewView.setImageBitmap(bitmap);
            } else if (type == FilterType.ERASE_4) {
               Bitmap source = listener.sourceBitmap;
               if (!EventLogger.isInvalidBitmap(source)) {
                  BitmapHolder holder = BitmapHolder.create();
                  CGEImageHandler handler = CommonHelpers.createImageHandler(holder, source);
                  // Same steps as ERASE_3 but with "0.5" as the formatted argument, so these two
                  // types differ only in that value's sign.
                  handler.setFilterWithConfig(MessageFormat.format(StringDecoder.decode(new byte[]{}, new byte[]{}), "0.5"));
                  handler.processFilters();
                  bitmap = handler.getResultBitmap();
                  holder.release();
               }

               listener.originalBitmap = bitmap;
               listener.previewView.setImageBitmap(bitmap);
            } else if (type == FilterType.ERASE_5) {
               Bitmap source = listener.sourceBitmap;
               if (!EventLogger.isInvalidBitmap(source)) {
                  BitmapHolder holder = BitmapHolder.create();
                  CGEImageHandler handler = CommonHelpers.createImageHandler(holder, source);
                  // From ERASE_5 on, the decoded config is passed to the handler as it is, with no
                  // MessageFormat step.
                  handler.setFilterWithConfig(StringDecoder.decode(new byte[]{}, new byte[]{}));
                  handler.processFilters();
                  bitmap = handler.getResultBitmap();
                  holder.release();
               }

               listener.originalBitmap = bitmap;
               listener.previewView.setImageBitmap(bitmap);
            } else if (type == FilterType.ERASE_6) {
               Bitmap source = listener.sourceBitmap;
               if (!EventLogger.isInvalidBitmap(source)) {
                  BitmapHolder holder = BitmapHolder.create();
                  CGEImageHandler handler = CommonHelpers.createImageHandler(holder, source);
                  handler.setFilterWithConfig(StringDecoder.decode(new byte[]{}, new byte[]{}));
                  handler.processFilters();
                  bitmap = handler.getResultBitmap();
                  holder.release();
               }

               listener.originalBitmap = bitmap;
               listener.previewView.setImageBitmap(bitmap);
            } else if (type == FilterType.ERASE_7) {
               Bitmap source = listener.sourceBitmap;
               if (!EventLogger.isInvalidBitmap(source)) {
                  BitmapHolder holder = BitmapHolder.create();
                  CGEImageHandler handler = CommonHelpers.createImageHandler(holder, source);
                  handler.setFilterWithConfig(StringDecoder.decode(new byte[]{}, new byte[]{}));
                  handler.processFilters();
                  bitmap = handler.getResultBitmap();
                  holder.release();
               }

               listener.originalBitmap = bitmap;
               listener.previewView.setImageBitmap(bitmap);
            } else if (type == FilterType.ERASE_8) {
               Bitmap source = listener.sourceBitmap;
               if (!EventLogger.isInvalidBitmap(source)) {
                  BitmapHolder holder = BitmapHolder.create();
                  CGEImageHandler handler = CommonHelpers.createImageHandler(holder, source);
                  handler.setFilterWithConfig(StringDecoder.decode(new byte[]{}, new byte[]{}));
                  handler.processFilters();
                  bitmap = handler.getResultBitmap();
                  holder.release();
               }

               listener.originalBitmap = bitmap;
               listener.previewView.setImageBitmap(bitmap);
            } else if (type == FilterType.ERASE_9) {
               Bitmap source = listener.sourceBitmap;
               if (!EventLogger.isInvalidBitmap(source)) {
                  BitmapHolder holder = BitmapHolder.create();
                  CGEImageHandler handler = CommonHelpers.createImageHandler(holder, source);
                  handler.setFilterWithConfig(StringDecoder.decode(new byte[]{}, new byte[]{}));
                  handler.processFilters();
                  bitmap = handler.getResultBitmap();
                  holder.release();
               }

               listener.originalBitmap = bitmap;
               listener.previewView.setImageBitmap(bitmap);
            } else if (type == FilterType.ERASE_10) {
               Bitmap source = listener.sourceBitmap;
               if (!EventLogger.isInvalidBitmap(source)) {
                  BitmapHolder holder = BitmapHolder.create();
                  CGEImageHandler handler = CommonHelpers.createImageHandler(holder, source);
                  handler.setFilterWithConfig(StringDecoder.decode(new byte[]{}, new byte[]{}));
                  handler.processFilters();
                  bitmap = handler.getResultBitmap();
                  holder.release();
               }

               listener.originalBitmap = bitmap;
               listener.previewView.setImageBitmap(bitmap);
            } else if (type == FilterType.ERASE_11) {
               Bitmap source = listener.sourceBitmap;
               if (!EventLogger.isInvalidBitmap(source)) {
                  BitmapHolder holder = BitmapHolder.create();
                  CGEImageHandler handler = CommonHelpers.createImageHandler(holder, source);
                  handler.setFilterWithConfig(StringDecoder.decode(new byte[]{}, new byte[]{}));
                  handler.processFilters();
                  bitmap = handler.getResultBitmap();
                  holder.release();
               }

               listener.originalBitmap = bitmap;
               listener.previewView.setImageBitmap(bitmap);
            } else if (type == FilterType.ERASE_12) {
               Bitmap source = listener.sourceBitmap;
               if (!EventLogger.isInvalidBitmap(source)) {
                  BitmapHolder holder = BitmapHolder.create();
                  CGEImageHandler handler = CommonHelpers.createImageHandler(holder, source);
                  handler.setFilterWithConfig(StringDecoder.decode(new byte[]{}, new byte[]{}));
                  handler.processFilters();
                  bitmap = handler.getResultBitmap();
                  holder.release();
               }

               listener.originalBitmap = bitmap;
               listener.previewView.setImageBitmap(bitmap);
            } else if (type == FilterType.ERASE_13) {
               Bitmap source = listener.sourceBitmap;
               if (!EventLogger.isInvalidBitmap(source)) {
                  BitmapHolder holder = BitmapHolder.create();
                  CGEImageHandler handler = CommonHelpers.createImageHandler(holder, source);
                  handler.setFilterWithConfig(StringDecoder.decode(new byte[]{}, new byte[]{}));
                  handler.processFilters();
                  bitmap = handler.getResultBitmap();
                  holder.release();
               }

               listener.originalBitmap = bitmap;
               listener.previewView.setImageBitmap(bitmap);
            } else if (type == FilterType.ERASE_14) {
               Bitmap source = listener.sourceBitmap;
               if (!EventLogger.isInvalidBitmap(source)) {
                  BitmapHolder holder = BitmapHolder.create();
                  CGEImageHandler handler = CommonHelpers.createImageHandler(holder, source);
                  handler.setFilterWithConfig(StringDecoder.decode(new byte[]{}, new byte[]{}));
                  handler.processFilters();
                  bitmap = handler.getResultBitmap();
                  holder.release();
               }

               listener.originalBitmap = bitmap;
               listener.previewView.setImageBitmap(bitmap);
            } else if (type == FilterType.ERASE_15) {
               Bitmap source = listener.sourceBitmap;
               if (!EventLogger.isInvalidBitmap(source)) {
                  BitmapHolder holder = BitmapHolder.create();
                  CGEImageHandler handler = CommonHelpers.createImageHandler(holder, source);
                  handler.setFilterWithConfig(StringDecoder.decode(new byte[]{}, new byte[]{}));
                  handler.processFilters();
                  bitmap = handler.getResultBitmap();
                  holder.release();
               }

               listener.originalBitmap = bitmap;
               listener.previewView.setImageBitmap(bitmap);
            } else if (type == FilterType.ERASE_16) {
               Bitmap source = listener.sourceBitmap;
               if (!EventLogger.isInvalidBitmap(source)) {
                  BitmapHolder holder = BitmapHolder.create();
                  CGEImageHandler handler = CommonHelpers.createImageHandler(holder, source);
                  handler.setFilterWithConfig(StringDecoder.decode(new byte[]{}, new byte[]{}));
                  handler.processFilters();
                  bitmap = handler.getResultBitmap();
                  holder.release();
               }

               listener.originalBitmap = bitmap;
               listener.previewView.setImageBitmap(bitmap);
            } else if (type == FilterType.ERASE_17) {
               // ERASE_17 uses FilterPresets.applyDecodedFilterSecond in the same way that ERASE_1
               // uses applyDecodedFilter, again with no validity check in this branch.
               Bitmap result = listener.originalBitmap = FilterPresets.applyDecodedFilterSecond(listener.sourceBitmap);
               listener.previewView.setImageBitmap(result);
            } else if (type == FilterType.ERASE_18) {
               Bitmap source = listener.sourceBitmap;
               if (!EventLogger.isInvalidBitmap(source)) {
                  BitmapHolder holder = BitmapHolder.create();
                  CGEImageHandler handler = CommonHelpers.createImageHandler(holder, source);
                  handler.setFilterWithConfig(StringDecoder.decode(new byte[]{}, new byte[]{}));
                  handler.processFilters();
                  bitmap = handler.getResultBitmap();
                  holder.release();
               }

               listener.originalBitmap = bitmap;
               listener.previewView.setImageBitmap(bitmap);
            } else if (type == FilterType.ERASE_19) {
               Bitmap source = listener.sourceBitmap;
               if (!EventLogger.isInvalidBitmap(source)) {
                  BitmapHolder holder = BitmapHolder.create();
                  CGEImageHandler handler = CommonHelpers.createImageHandler(holder, source);
                  handler.setFilterWithConfig(StringDecoder.decode(new byte[]{}, new byte[]{}));
                  handler.processFilters();
                  bitmap = handler.getResultBitmap();
                  holder.release();
               }

               listener.originalBitmap = bitmap;
               // ERASE_19 is the last type handled; a type that matches no branch leaves
               // originalBitmap and the preview unchanged.
               listener.previewView.setImageBitmap(bitmap);
            }
         }

         // Runs for every in-range row, including invalid sources and types that match no branch,
         // so the canvas always receives the tapped item.
         listener.canvasView.setColoredItems(item);
      }

      // Signals that every row's data changed, not just the old and new selection, so all bound
      // rows are refreshed after selectedPosition moved; this also runs when the position was out
      // of range.
      adapter.notifyDataSetChanged();
   }
}
