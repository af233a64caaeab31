/*
 * Callback that receives a seek bar's current progress; SeekBarChangeAdapter calls it on every
 * progress change.
 */
package app.ui2;

public interface ValueChangeListener {
    void onValueChanged(int progress);
}
