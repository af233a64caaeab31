/*
 * Backs a RecyclerView with one of two lists, fixed by the constructor used: mode 0 holds colour
 * swatches from the background colour presets, and mode 1 holds language codes led by an automatic
 * entry. Each overridden method switches on mode to count, inflate and bind the matching rows. The
 * selected position drives the check mark or bold styling during binding.
 */
package drip.ui;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import adapter.TemplateHolder;
import app.collage.listeners.ActionClickListener;
import app.ui.BaseBindingActivity;
import com.belralin.app.R;

import java.util.ArrayList;
import java.util.Locale;

public final class PickerAdapter extends RecyclerView.Adapter {
	public final BaseBindingActivity host;
	/**
	 * Holds ColorViewHolder entries in mode 0 and String codes in mode 1, and binding casts by
	 * mode, so the two kinds must not mix.
	 */
	public final ArrayList items;
    public final int mode;
	/**
	 * Starts at 0 in both modes, so the first swatch or the automatic entry begins highlighted.
	 */
	public int selected;

	/**
	 * The argument is also cast to BaseBindingActivity for host, so it must be both types.
	 */
	public PickerAdapter(ColorItem colorItem) {
		this.items = new ArrayList();
        this.mode = 0;
		this.host = (BaseBindingActivity) colorItem;
		ArrayList colors = app.filters.FilterPresets.backgroundColors();
		// The last two presets are skipped: with 10 colours only indices 0 to 7 become swatches,
		// and with 2 or fewer the list stays empty.
		for (int i = 0; i < colors.size() - 2; i++) {
			int color = Color.parseColor((String) colors.get(i));
			ColorViewHolder colorViewHolder = new ColorViewHolder();
			colorViewHolder.color = color;
			// isColor true makes binding paint the value as a colour, and false would make it load
			// the value as a drawable resource id.
			colorViewHolder.isColor = true;
			this.items.add(colorViewHolder);
		}
	}

	public PickerAdapter(BaseBindingActivity host) {
		this.items = new ArrayList();
        this.mode = 1;
		this.selected = 0;
		this.host = host;
        ArrayList supported = cynetix.TaskRunner.supportedLanguages;
		ArrayList languages = supported;
		ArrayList entries = new ArrayList();
		// An empty code stands for the system default language.
		entries.add("");
		String language = Locale.getDefault().getLanguage();
		// Put the device language first when it is supported.
		if (languages.contains(language)) {
			// Example: supported en, de, fr with device language de gives rows automatic, de, en,
			// fr. An unsupported device language leaves the supported order unchanged.
			languages = new ArrayList();
			languages.add(language);
			for (Object previous : supported) {
				String code = (String) previous;
				if (!code.equals(language)) {
					languages.add(code);
				}
			}
		}
		entries.addAll(languages);
		this.items.addAll(entries);
	}

	@Override // androidx.recyclerview.widget.RecyclerView.Adapter
	public final int getItemCount() {
        switch (this.mode) {
        case 0:
            return this.items.size();
        default:
            return this.items.size();
        }
	}

	@Override // androidx.recyclerview.widget.RecyclerView.Adapter
	public long getItemId(int i) {
        switch (this.mode) {
        case 1:
            return i;
        default:
            return super.getItemId(i);
        }
	}

	@Override // androidx.recyclerview.widget.RecyclerView.Adapter
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        switch (this.mode) {
        case 0:
            CheckListener checkListener = (CheckListener) holder;
		    ColorViewHolder colorViewHolder = (ColorViewHolder) this.items.get(i);
		    if (colorViewHolder.isColor) {
		    	checkListener.colorView.setBackgroundColor(colorViewHolder.color);
		    } else {
		    	checkListener.colorView.setBackgroundResource(colorViewHolder.color);
		    }
		    if (this.selected == i) {
		    	checkListener.checkView.setVisibility(View.VISIBLE);
            } else {
		    	checkListener.checkView.setVisibility(View.GONE);
		    }
            break;
        default:
            TemplateHolder templateHolder = (TemplateHolder) holder;
		    String code = (String) this.items.get(i);
		    // An empty code marks the automatic entry, which shows fixed strings instead of a
		    // locale name.
		    if (TextUtils.isEmpty(code)) {
		    	templateHolder.titleText.setText(R.string.language_picker_auto);
		    	templateHolder.subtitleText.setText(R.string.language_picker_auto_subtitle);
		    } else {
		    	Locale locale = new Locale(code);
		    	// The title is the language's name in that language with its first letter
		    	// upper-cased, so de gives Deutsch. The subtitle gives the name in the device's
		    	// default locale.
		    	String displayLanguage = locale.getDisplayLanguage(locale);
		    	TextView titleView = templateHolder.titleText;
		    	StringBuilder sb = new StringBuilder();
		    	sb.append(displayLanguage.substring(0, 1).toUpperCase());
		    	sb.append(displayLanguage.substring(1));
		    	titleView.setText(sb);
		    	templateHolder.subtitleText.setText(locale.getDisplayLanguage());
		    }
		    // Each property set here is reset in the else branch, because recycled holders keep
		    // the styling of the row they showed before.
		    if (this.selected == i) {
		    	templateHolder.thumbnailView.setVisibility(View.VISIBLE);
		    	int color = this.host.getResources().getColor(R.color.n210_8);
		    	View view = templateHolder.rootView;
		    	view.setBackgroundColor(color);
		    	Typeface typeface = Typeface.DEFAULT_BOLD;
		    	TextView selectedTitle = templateHolder.titleText;
		    	selectedTitle.setTypeface(typeface);
		    	selectedTitle.setTextColor(this.host.getResources().getColor(R.color.on_primary));
		    	TextView selectedSubtitle = templateHolder.subtitleText;
		    	selectedSubtitle.setTextColor(this.host.getResources().getColor(R.color.on_primary));
		    } else {
		    	templateHolder.thumbnailView.setVisibility(View.INVISIBLE);
		    	int normalColor = this.host.getResources().getColor(R.color.n250_16);
		    	View normalView = templateHolder.rootView;
		    	normalView.setBackgroundColor(normalColor);
		    	Typeface normalTypeface = Typeface.DEFAULT;
		    	TextView normalTitle = templateHolder.titleText;
		    	normalTitle.setTypeface(normalTypeface);
		    	normalTitle.setTextColor(this.host.getResources().getColor(R.color.on_surface));
		    	TextView normalSubtitle = templateHolder.subtitleText;
		    	normalSubtitle.setTextColor(this.host.getResources().getColor(R.color.on_surface));
		    }
		    // A new listener is attached on every bind, so it always refers to the holder now
		    // showing this row.
		    templateHolder.rootView.setOnClickListener(new ActionClickListener(8, this, templateHolder));
            break;
        }
	}

	@Override // androidx.recyclerview.widget.RecyclerView.Adapter
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        switch (this.mode) {
        case 0:
            // Colour rows are wrapped in CheckListener, which the mode 0 binding casts back to.
            return new CheckListener(this, app.util.CommonHelpers.inflateView(viewGroup, R.layout.item_textcolor, viewGroup, false));
        default:
            View inflateView = app.util.CommonHelpers.inflateView(viewGroup, R.layout.item_language, viewGroup, false);
		    TemplateHolder templateHolder = new TemplateHolder(inflateView);
		    // Views are looked up once here and cached in the holder, so binding avoids repeated
		    // findViewById calls.
		    templateHolder.titleText = (TextView) inflateView.findViewById(R.id.item_title);
		    templateHolder.subtitleText = (TextView) inflateView.findViewById(R.id.item_description);
		    templateHolder.thumbnailView = (ImageView) inflateView.findViewById(R.id.thumbnail);
		    templateHolder.rootView = inflateView.findViewById(R.id.item_container);
		    return templateHolder;
        }
	}
}
