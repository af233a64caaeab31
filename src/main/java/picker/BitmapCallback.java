package picker;

import com.belralin.app.storage.MyTemplateInfo;

/** Told which template the user picked from the "My templates" grid, to open it. */
public interface BitmapCallback {
    void openTemplate(MyTemplateInfo template);
}
