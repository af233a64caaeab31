/*
 * Drives a press-and-hold before/after comparison, and the mode picks the screen: mode 0 serves
 * the photo editor and any other mode serves the share screen. On ACTION_DOWN the edited result is
 * hidden, and on ACTION_UP it is shown again. The activity given to the constructor must match the
 * mode, because each branch casts it to that screen's type.
 */
package app.editor.callback;

import android.view.MotionEvent;
import android.view.View;

import com.belralin.app.basic.activity.PhotoShareActivity;
import com.belralin.app.editor.PhotoEditorActivity;

import analytics.EventLogger;
import app.databinding.CollageBinding2;
import databinding.EditorBinding;
import strings.StringDecoder;
import app.ui.BaseBindingActivity;

public final class CompareTouchListener implements View.OnTouchListener {
    public final int mode;
    public final BaseBindingActivity activity;

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent event) {
        switch (this.mode) {
            case 0:
                String str = PhotoEditorActivity.TAG;
                PhotoEditorActivity context = (PhotoEditorActivity) this.activity;
                int action2 = event.getAction();
                // Any action other than ACTION_DOWN (0) comes here. Only ACTION_UP (1) restores
                // full opacity and returns false; other actions return true and leave the alpha
                // unchanged.
                if (action2 != 0) {
                    if (action2 == 1) {
                        ((EditorBinding) context.binding).photoEditorView.getGLSurfaceView().setAlpha(1.0f);
                        return false;
                    }
                    return true;
                }
                // On press the event is logged, and then the GL surface is made fully transparent
                // so the rendered edit disappears while the finger is down.
                EventLogger.logEvent(StringDecoder.decode(new byte[]{81, 45, 78, 63, 123, 49, 86, -90, 87, 35, 64, 47, 110, 51}, new byte[]{59, 78, 41, 91, 24, 70, 3, -42}));
                ((EditorBinding) context.binding).photoEditorView.getGLSurfaceView().setAlpha(0.0f);
                return true;
            default:
                String str2 = PhotoShareActivity.TAG;
                PhotoShareActivity context2 = (PhotoShareActivity) this.activity;
                int action3 = event.getAction();
                // Down shows beforeView and makes afterView INVISIBLE (4), so it keeps its layout
                // space. Up reverses this, and any other action returns false without changing
                // anything.
                if (action3 == 0) {
                    ((CollageBinding2) context2.binding).beforeView.setVisibility(0);
                    ((CollageBinding2) context2.binding).afterView.setVisibility(4);
                    return true;
                } else if (action3 != 1) {
                    return false;
                } else {
                    ((CollageBinding2) context2.binding).beforeView.setVisibility(4);
                    ((CollageBinding2) context2.binding).afterView.setVisibility(0);
                    return true;
                }
        }
    }

    public CompareTouchListener(BaseBindingActivity activity, int i) {
        this.mode = i;
        this.activity = activity;
    }
}
