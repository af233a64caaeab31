/*
 * Runs one of two jobs for the editor, chosen by mode. Mode 0 shows a long toast with a fixed
 * string resource. Any other mode sizes photoEditorView so the image's render viewport fits inside
 * contentLayout with its aspect ratio kept, centers the view, makes it visible and ends the
 * loading state.
 */
package app.editor.callback;

import android.graphics.Point;
import android.view.Display;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.belralin.app.editor.PhotoEditorActivity;

import databinding.EditorBinding;

public final class EditorLayoutRunnable implements Runnable {
    public final int mode;
    public final PhotoEditorActivity activity;

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                String str = PhotoEditorActivity.TAG;
                Toast.makeText(this.activity.getApplicationContext(), this.activity.getString(2131886354), 1).show();
                return;
            default:
                String str2 = PhotoEditorActivity.TAG;
                // A finishing activity is left untouched, and that includes its loading indicator.
                if (!this.activity.isFinishing()) {
                    try {
                        Display display = this.activity.getWindowManager().getDefaultDisplay();
                        Point size = new Point();
                        display.getSize(size);
                        int widthScreen = size.x;
                        int heightLayout = ((EditorBinding) this.activity.binding).contentLayout.getHeight();
                        int widthImg = ((EditorBinding) this.activity.binding).photoEditorView.getGLSurfaceView().getRenderViewport().width;
                        float heightImg = ((EditorBinding) this.activity.binding).photoEditorView.getGLSurfaceView().getRenderViewport().height;
                        // This is the height the image would need at full screen width: a screen
                        // 1080 wide and a viewport of 1000 by 2000 give 2160. Because the division
                        // is in float, a zero viewport width gives infinity, which casts to
                        // Integer.MAX_VALUE and forces the else branch.
                        int heightScreen = (int) (((widthScreen * heightImg) / widthImg) + 0.0f);
                        // Fit to screen width if the scaled height fits, otherwise fit to layout height
                        if (heightScreen <= heightLayout) {
                            // MATCH_PARENT width with WRAP_CONTENT height, centered in the parent.
                            RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(-1, -2);
                            relativeParams.addRule(13);
                            ((EditorBinding) this.activity.binding).photoEditorView.setLayoutParams(relativeParams);
                            ((EditorBinding) this.activity.binding).photoEditorView.setVisibility(0);
                        } else {
                            // The width is scaled from the layout height: with a layout 1800 high
                            // and a viewport of 1000 by 2000, the view becomes 900 wide and fills
                            // the height.
                            RelativeLayout.LayoutParams relativeParams2 = new RelativeLayout.LayoutParams((int) (((heightLayout * (float) widthImg) / heightImg) + 0.0f), -1);
                            relativeParams2.addRule(13);
                            ((EditorBinding) this.activity.binding).photoEditorView.setLayoutParams(relativeParams2);
                            ((EditorBinding) this.activity.binding).photoEditorView.setVisibility(0);
                        }
                    } catch (Exception ignored) {
                    }
                    // This runs even when the sizing above threw, so loading is cleared whenever
                    // the activity is not finishing.
                    this.activity.showLoading(false);
                    return;
                }
                return;
        }
    }

    public EditorLayoutRunnable(PhotoEditorActivity activity, int i) {
        this.mode = i;
        this.activity = activity;
    }
}
