/*
 * Click listener for a template row. It keeps the panel adapter, the holder, the template and an
 * action code, and on a click it passes the template to the adapter's owner.
 */
package adapter;

import android.view.View;

import com.belralin.app.storage.MyTemplateInfo;

import app.editor.adapter.PanelAdapter;
import picker.BitmapCallback;

public final class TemplateClickListener implements View.OnClickListener {
    public final int action;

    public final PanelAdapter adapter;

    public final ProgressHolder holder;

    public final MyTemplateInfo template;

    public TemplateClickListener(PanelAdapter panelAdapter, ProgressHolder progressHolder, MyTemplateInfo myTemplateInfo, int action) {
        this.action = action;
        this.adapter = panelAdapter;
        this.holder = progressHolder;
        this.template = myTemplateInfo;
    }

    @Override
    public final void onClick(View view) {
        // Action 0 and every other value do the same thing here. Each casts the adapter's owner to
        // BitmapCallback and calls openTemplate, so the owner must implement that interface or the
        // cast throws ClassCastException.
        switch (this.action) {
            case 0:
                PanelAdapter panelAdapter = this.adapter;
                BitmapCallback dispatcher = (BitmapCallback) panelAdapter.owner;
                dispatcher.openTemplate(this.template);
                return;
            default:
                PanelAdapter panelAdapter2 = this.adapter;
                BitmapCallback dispatcher2 = (BitmapCallback) panelAdapter2.owner;
                dispatcher2.openTemplate(this.template);
                return;
        }
    }
}
