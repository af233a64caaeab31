/*
 * One RecyclerView adapter class serves six kinds of list, chosen once by the constructor
 * argument: 0 tool entries, 1 effects, 2 templates, 3 saved works, 4 thumbnails, and any other
 * value filter options. Every switch branches on that stored kind rather than on the view type
 * RecyclerView passes in, so all rows of one instance share one holder class and layout. The
 * creator must assign items before the adapter is attached, because items starts null and
 * getItemCount reads it. onCreateViewHolder builds the holder for the kind and, for kinds 2 and 3,
 * fills its view fields. onBindViewHolder then casts the item at each position to the matching
 * model class and writes into those fields.
 */
package app.editor.adapter;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.files.AppFileManager;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.belralin.app.db.entity.WorkEntity;
import com.belralin.app.storage.MyTemplateInfo;

import java.util.Date;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Map;

import adapter.ProgressHolder;
import adapter.TemplateClickListener;
import adapter.ThumbnailLoadListener;
import adapter.WorkClickListener;
import adapter.WorkHolder;

import app.editor.filter.EffectItem;
import app.editor.filter.EffectViewHolder;
import app.editor.panel.FilterItem;
import app.editor.panel.OptionViewHolder;
import app.editor.ui.ThumbnailHolder;
import app.time.DateFormats;
import app.util.CommonHelpers;
import strings.StringDecoder;

public final class PanelAdapter extends RecyclerView.Adapter {
    /**
     * Fixed at construction; it picks the holder, layout and item class in every method below.
     */
    public final int viewType;
    /**
     * Untyped list of model objects for this kind. An element of the wrong class fails the cast in
     * onBindViewHolder with ClassCastException.
     */
    public ArrayList items;
    /**
     * Set by whoever creates the adapter, for example EditorPanels; this class only stores it.
     */
    public Object owner;

    public PanelAdapter(int i) {
        this.viewType = i;
    }

    @Override
    public final int getItemCount() {
        switch (this.viewType) {
            case 0:
                return this.items.size();
            case 1:
                return this.items.size();
            case 2:
                return this.items.size();
            case 3:
                return this.items.size();
            case 4:
                return this.items.size();
            default:
                return this.items.size();
        }
    }

    @Override
    public long getItemId(int i) {
        switch (this.viewType) {
            case 2:
                return (long) i;
            case 3:
                return (long) i;
            default:
                return super.getItemId(i);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        switch (this.viewType) {
            case 0:
                // Tool rows show the ToolItem's label and icon resource; clicks are wired in
                // ToolViewHolder itself.
                ToolViewHolder toolViewHolder = (ToolViewHolder) holder;
                ToolItem toolItem = (ToolItem) this.items.get(i);
                toolViewHolder.label.setText(toolItem.label);
                toolViewHolder.icon.setImageResource(toolItem.iconRes);
                return;
            case 1:
                EffectViewHolder effectViewHolder = (EffectViewHolder) holder;
                EffectItem effectItem = (EffectItem) this.items.get(i);
                effectViewHolder.title.setText(effectItem.title);
                effectViewHolder.icon.setImageResource(effectItem.iconRes);
                return;
            case 2:
                ProgressHolder progressHolder = (ProgressHolder) holder;
                MyTemplateInfo myTemplateInfo = (MyTemplateInfo) this.items.get(i);
                // The progress indicator is set visible on every bind, because recycled holders
                // may carry an earlier state. The ThumbnailLoadListener built with the holder is
                // attached to the Glide request that follows.
                progressHolder.title.setText(myTemplateInfo.getName());
                progressHolder.progress.setVisibility(0);
                ImageView imageView = progressHolder.thumbnail;
                ((RequestBuilder) ((RequestBuilder) Glide.with(imageView).load(myTemplateInfo.getThumbnail()).listener(new ThumbnailLoadListener(progressHolder, 0)).placeholder(2131689482)).centerCrop()).into(imageView);
                // Two TemplateClickListeners, told apart by the last argument (0 and 1), handle
                // taps on the whole row and on the subtitle.
                TemplateClickListener templateClickListener = new TemplateClickListener(this, progressHolder, myTemplateInfo, 0);
                progressHolder.container.setOnClickListener(templateClickListener);
                TemplateClickListener templateClickListener2 = new TemplateClickListener(this, progressHolder, myTemplateInfo, 1);
                progressHolder.subtitle.setOnClickListener(templateClickListener2);
                return;
            case 3:
                WorkHolder workHolder = (WorkHolder) holder;
                WorkEntity workEntity = (WorkEntity) this.items.get(i);
                workHolder.title.setText(workEntity.getName());
                // The size line is width, then a separator string, then height; a 1080 by 1920
                // work gives "1080", the separator, then "1920".
                String sizeText = workEntity.getWidth() + StringDecoder.decode(new byte[]{}, new byte[]{}) + workEntity.getHeight();
                workHolder.subtitle.setText(sizeText);
                Date updateTime = workEntity.getUpdateTime();
                String pattern = StringDecoder.decode(new byte[]{}, new byte[]{});
                // Formatters are cached per thread, keyed by pattern
                Map formatCache = (Map) DateFormats.CACHE.get();
                // On a miss, the formatter is built once and stored, so later binds on the same
                // thread reuse it. SimpleDateFormat is not thread-safe, which is why the cache is
                // per thread rather than shared.
                DateFormat format = (SimpleDateFormat) formatCache.get(pattern);
                if (format == null) {
                    format = new SimpleDateFormat(pattern);
                    formatCache.put(pattern, format);
                }
                String dateText = format.format(updateTime);
                workHolder.detail.setText(dateText);
                // Work-type ordinals 0 and 1 each show the preview with their own drawable. Every
                // other ordinal hides it with View.INVISIBLE (4), which keeps its space in the
                // row.
                int ordinal = workEntity.getWorkType().ordinal();
                if (ordinal == 0) {
                    workHolder.preview.setVisibility(0);
                    workHolder.preview.setImageResource(2131231103);
                } else if (ordinal == 1) {
                    workHolder.preview.setVisibility(0);
                    workHolder.preview.setImageResource(2131231141);
                } else if (ordinal != 3) {
                    workHolder.preview.setVisibility(4);
                } else {
                    workHolder.preview.setVisibility(4);
                }
                ImageView imageView2 = workHolder.icon;
                ((RequestBuilder) ((RequestBuilder) Glide.with(imageView2).load(AppFileManager.INSTANCE.getEntityPath(workEntity)).diskCacheStrategy(DiskCacheStrategy.NONE)).centerCrop()).into(imageView2);
                // Like templates, a work row has two listeners: index 0 on the whole row and 1 on
                // the badge icon.
                WorkClickListener workClickListener = new WorkClickListener(this, workHolder, workEntity, 0);
                workHolder.container.setOnClickListener(workClickListener);
                WorkClickListener workClickListener2 = new WorkClickListener(this, workHolder, workEntity, 1);
                workHolder.badge.setOnClickListener(workClickListener2);
                return;
            case 4:
                ImageView imageView3 = ((ThumbnailHolder) holder).thumbnail;
                this.items.get(i).getClass();
                throw new ClassCastException();
            default:
                // Any kind not listed above binds FilterItem rows: the title into the label and
                // the icon resource into the image.
                OptionViewHolder optionViewHolder = (OptionViewHolder) holder;
                FilterItem filterItem = (FilterItem) this.items.get(i);
                optionViewHolder.label.setText(filterItem.title);
                optionViewHolder.icon.setImageResource(filterItem.iconRes);
                return;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        ProgressHolder progressHolder;
        switch (this.viewType) {
            case 0:
                return new ToolViewHolder(this, CommonHelpers.inflateView(viewGroup, 2131558515, viewGroup, false));
            case 1:
                return new EffectViewHolder(this, CommonHelpers.inflateView(viewGroup, 2131558515, viewGroup, false));
            case 2:
                // For kinds 2 and 3 the view fields are looked up once per holder here, so
                // onBindViewHolder only sets values. Both layouts use the same ids for the
                // thumbnail and the clickable container.
                View inflateView = CommonHelpers.inflateView(viewGroup, 2131558527, viewGroup, false);
                progressHolder = new ProgressHolder(inflateView);
                progressHolder.title = (TextView) inflateView.findViewById(2131363206);
                progressHolder.subtitle = (TextView) inflateView.findViewById(2131363259);
                progressHolder.thumbnail = (ImageView) inflateView.findViewById(2131362456);
                progressHolder.progress = (CircularProgressIndicator) inflateView.findViewById(2131362779);
                progressHolder.container = inflateView.findViewById(2131362027);
                return progressHolder;
            case 3:
                View inflateView2 = CommonHelpers.inflateView(viewGroup, 2131558528, viewGroup, false);
                WorkHolder workHolder = new WorkHolder(inflateView2);
                workHolder.title = (TextView) inflateView2.findViewById(2131363253);
                workHolder.subtitle = (TextView) inflateView2.findViewById(2131363227);
                workHolder.icon = (ImageView) inflateView2.findViewById(2131362456);
                workHolder.badge = (ImageView) inflateView2.findViewById(2131362402);
                workHolder.preview = (ImageView) inflateView2.findViewById(2131362467);
                workHolder.detail = (TextView) inflateView2.findViewById(2131363251);
                workHolder.container = inflateView2.findViewById(2131362027);
                return workHolder;
            case 4:
                // Kind 4 inflates its own layout into a ThumbnailHolder.
                return new ThumbnailHolder(this, CommonHelpers.inflateView(viewGroup, 2131558525, viewGroup, false));
            default:
                return new OptionViewHolder(this, CommonHelpers.inflateView(viewGroup, 2131558515, viewGroup, false));
        }
    }
}
