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

public final class FilterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
   public final FilterAdapter adapter;
   public final RoundedImageView imageView;

   public FilterViewHolder(FilterAdapter adapter, View itemView) {
      super(itemView);
      this.adapter = adapter;
      this.imageView = (RoundedImageView)itemView.findViewById(2131362888);
      itemView.setOnClickListener(this);
   }

   // Applies the tapped filter to the source bitmap and shows the result.
   @Override
   public void onClick(View v) {
      int position = this.getAdapterPosition();
      FilterAdapter adapter = this.adapter;
      adapter.selectedPosition = position;
      if (position < adapter.items.size()) {
         FilterListener listener = (FilterListener)adapter.listener;
         FilterItem item = (FilterItem)adapter.items.get(adapter.selectedPosition);
         FilterType type = item.type;
         if (type == FilterType.ORIGINAL) {
            Bitmap result = listener.resultBitmap = FilterPresets.applyEmptyFilter(listener.sourceBitmap);
            listener.previewView.setImageBitmap(result);
         } else {
            Bitmap bitmap = null;
            if (type == FilterType.GRAYSCALE) {
               Bitmap source = listener.sourceBitmap;
               if (!EventLogger.isInvalidBitmap(source)) {
                  BitmapHolder holder = BitmapHolder.create();
                  CGEImageHandler handler = CommonHelpers.createImageHandler(holder, source);
                  handler.setFilterWithConfig(StringDecoder.decode(new byte[]{}, new byte[]{}));
                  handler.processFilters();
                  bitmap = handler.getResultBitmap();
                  holder.release();
               }

               listener.resultBitmap = bitmap;
               listener.previewView.setImageBitmap(bitmap);
            } else if (type == FilterType.DARKEN) {
               Bitmap source = listener.sourceBitmap;
               if (!EventLogger.isInvalidBitmap(source)) {
                  BitmapHolder holder = BitmapHolder.create();
                  CGEImageHandler handler = CommonHelpers.createImageHandler(holder, source);
                  handler.setFilterWithConfig(MessageFormat.format(StringDecoder.decode(new byte[]{}, new byte[]{}), "-0.5"));
                  handler.processFilters();
                  bitmap = handler.getResultBitmap();
                  holder.release();
               }

               listener.resultBitmap = bitmap;
               listener.previewView.setImageBitmap(bitmap);
            } else if (type == FilterType.BRIGHTEN) {
               Bitmap source = listener.sourceBitmap;
               if (!EventLogger.isInvalidBitmap(source)) {
                  BitmapHolder holder = BitmapHolder.create();
                  CGEImageHandler handler = CommonHelpers.createImageHandler(holder, source);
                  handler.setFilterWithConfig(MessageFormat.format(StringDecoder.decode(new byte[]{}, new byte[]{}), "0.5"));
                  handler.processFilters();
                  bitmap = handler.getResultBitmap();
                  holder.release();
               }

               listener.resultBitmap = bitmap;
               listener.previewView.setImageBitmap(bitmap);
            } else if (type == FilterType.PRESET) {
               Bitmap source = listener.sourceBitmap;
               if (!EventLogger.isInvalidBitmap(source)) {
                  BitmapHolder holder = BitmapHolder.create();
                  CGEImageHandler handler = CommonHelpers.createImageHandler(holder, source);
                  handler.setFilterWithConfig(StringDecoder.decode(new byte[]{}, new byte[]{}));
                  handler.processFilters();
                  bitmap = handler.getResultBitmap();
                  holder.release();
               }

               listener.resultBitmap = bitmap;
               listener.previewView.setImageBitmap(bitmap);
            } else if (type == FilterType.INVERT) {
               Bitmap source = listener.sourceBitmap;
               if (!EventLogger.isInvalidBitmap(source)) {
                  BitmapHolder holder = BitmapHolder.create();
                  CGEImageHandler handler = CommonHelpers.createImageHandler(holder, source);
                  handler.setFilterWithConfig(StringDecoder.decode(new byte[]{}, new byte[]{}));
                  handler.processFilters();
                  bitmap = handler.getResultBitmap();
                  holder.release();
               }

               listener.resultBitmap = bitmap;
               listener.previewView.setImageBitmap(bitmap);
            } else if (type == FilterType.VINTAGE) {
               Bitmap source = listener.sourceBitmap;
               if (!EventLogger.isInvalidBitmap(source)) {
                  BitmapHolder holder = BitmapHolder.create();
                  CGEImageHandler handler = CommonHelpers.createImageHandler(holder, source);
                  handler.setFilterWithConfig(StringDecoder.decode(new byte[]{}, new byte[]{}));
                  handler.processFilters();
                  bitmap = handler.getResultBitmap();
                  holder.release();
               }

               listener.resultBitmap = bitmap;
               listener.previewView.setImageBitmap(bitmap);
            } else if (type == FilterType.SKETCH) {
               Bitmap source = listener.sourceBitmap;
               if (!EventLogger.isInvalidBitmap(source)) {
                  BitmapHolder holder = BitmapHolder.create();
                  CGEImageHandler handler = CommonHelpers.createImageHandler(holder, source);
                  handler.setFilterWithConfig(StringDecoder.decode(new byte[]{}, new byte[]{}));
                  handler.processFilters();
                  bitmap = handler.getResultBitmap();
                  holder.release();
               }

               listener.resultBitmap = bitmap;
               listener.previewView.setImageBitmap(bitmap);
            } else if (type == FilterType.BLUR) {
               Bitmap source = listener.sourceBitmap;
               if (!EventLogger.isInvalidBitmap(source)) {
                  BitmapHolder holder = BitmapHolder.create();
                  CGEImageHandler handler = CommonHelpers.createImageHandler(holder, source);
                  handler.setFilterWithConfig(StringDecoder.decode(new byte[]{}, new byte[]{}));
                  handler.processFilters();
                  bitmap = handler.getResultBitmap();
                  holder.release();
               }

               listener.resultBitmap = bitmap;
               listener.previewView.setImageBitmap(bitmap);
            } else if (type == FilterType.VIGNETTE) {
               Bitmap source = listener.sourceBitmap;
               if (!EventLogger.isInvalidBitmap(source)) {
                  BitmapHolder holder = BitmapHolder.create();
                  CGEImageHandler handler = CommonHelpers.createImageHandler(holder, source);
                  handler.setFilterWithConfig(StringDecoder.decode(new byte[]{}, new byte[]{}));
                  handler.processFilters();
                  bitmap = handler.getResultBitmap();
                  holder.release();
               }

               listener.resultBitmap = bitmap;
               listener.previewView.setImageBitmap(bitmap);
            } else if (type == FilterType.SHARPEN) {
               Bitmap source = listener.sourceBitmap;
               if (!EventLogger.isInvalidBitmap(source)) {
                  BitmapHolder holder = BitmapHolder.create();
                  CGEImageHandler handler = CommonHelpers.createImageHandler(holder, source);
                  handler.setFilterWithConfig(StringDecoder.decode(new byte[]{}, new byte[]{}));
                  handler.processFilters();
                  bitmap = handler.getResultBitmap();
                  holder.release();
               }

               listener.resultBitmap = bitmap;
               listener.previewView.setImageBitmap(bitmap);
            } else if (type == FilterType.WARM) {
               Bitmap source = listener.sourceBitmap;
               if (!EventLogger.isInvalidBitmap(source)) {
                  BitmapHolder holder = BitmapHolder.create();
                  CGEImageHandler handler = CommonHelpers.createImageHandler(holder, source);
                  handler.setFilterWithConfig(StringDecoder.decode(new byte[]{}, new byte[]{}));
                  handler.processFilters();
                  bitmap = handler.getResultBitmap();
                  holder.release();
               }

               listener.resultBitmap = bitmap;
               listener.previewView.setImageBitmap(bitmap);
            } else if (type == FilterType.COOL) {
               Bitmap source = listener.sourceBitmap;
               if (!EventLogger.isInvalidBitmap(source)) {
                  BitmapHolder holder = BitmapHolder.create();
                  CGEImageHandler handler = CommonHelpers.createImageHandler(holder, source);
                  handler.setFilterWithConfig(StringDecoder.decode(new byte[]{}, new byte[]{}));
                  handler.processFilters();
                  bitmap = handler.getResultBitmap();
                  holder.release();
               }

               listener.resultBitmap = bitmap;
               listener.previewView.setImageBitmap(bitmap);
            } else if (type == FilterType.POSTERIZE) {
               Bitmap source = listener.sourceBitmap;
               if (!EventLogger.isInvalidBitmap(source)) {
                  BitmapHolder holder = BitmapHolder.create();
                  CGEImageHandler handler = CommonHelpers.createImageHandler(holder, source);
                  handler.setFilterWithConfig(StringDecoder.decode(new byte[]{}, new byte[]{}));
                  handler.processFilters();
                  bitmap = handler.getResultBitmap();
                  holder.release();
               }

               listener.resultBitmap = bitmap;
               listener.previewView.setImageBitmap(bitmap);
            } else if (type == FilterType.CONTRAST) {
               Bitmap source = listener.sourceBitmap;
               if (!EventLogger.isInvalidBitmap(source)) {
                  BitmapHolder holder = BitmapHolder.create();
                  CGEImageHandler handler = CommonHelpers.createImageHandler(holder, source);
                  handler.setFilterWithConfig(StringDecoder.decode(new byte[]{}, new byte[]{}));
                  handler.processFilters();
                  bitmap = handler.getResultBitmap();
                  holder.release();
               }

               listener.resultBitmap = bitmap;
               listener.previewView.setImageBitmap(bitmap);
            } else if (type == FilterType.SATURATE) {
               Bitmap source = listener.sourceBitmap;
               if (!EventLogger.isInvalidBitmap(source)) {
                  BitmapHolder holder = BitmapHolder.create();
                  CGEImageHandler handler = CommonHelpers.createImageHandler(holder, source);
                  handler.setFilterWithConfig(StringDecoder.decode(new byte[]{}, new byte[]{}));
                  handler.processFilters();
                  bitmap = handler.getResultBitmap();
                  holder.release();
               }

               listener.resultBitmap = bitmap;
               listener.previewView.setImageBitmap(bitmap);
            } else if (type == FilterType.FLIP) {
               Bitmap result = listener.resultBitmap = FilterPresets.applyEmptyFilterSecond(listener.sourceBitmap);
               listener.previewView.setImageBitmap(result);
            } else if (type == FilterType.HUE) {
               Bitmap source = listener.sourceBitmap;
               if (!EventLogger.isInvalidBitmap(source)) {
                  BitmapHolder holder = BitmapHolder.create();
                  CGEImageHandler handler = CommonHelpers.createImageHandler(holder, source);
                  handler.setFilterWithConfig(StringDecoder.decode(new byte[]{}, new byte[]{}));
                  handler.processFilters();
                  bitmap = handler.getResultBitmap();
                  holder.release();
               }

               listener.resultBitmap = bitmap;
               listener.previewView.setImageBitmap(bitmap);
            } else if (type == FilterType.TINT) {
               Bitmap source = listener.sourceBitmap;
               if (!EventLogger.isInvalidBitmap(source)) {
                  BitmapHolder holder = BitmapHolder.create();
                  CGEImageHandler handler = CommonHelpers.createImageHandler(holder, source);
                  handler.setFilterWithConfig(StringDecoder.decode(new byte[]{}, new byte[]{}));
                  handler.processFilters();
                  bitmap = handler.getResultBitmap();
                  holder.release();
               }

               listener.resultBitmap = bitmap;
               listener.previewView.setImageBitmap(bitmap);
            }
         }

         listener.colorItemsView.setColoredItems(item);
      }

      adapter.notifyDataSetChanged();
   }
}
