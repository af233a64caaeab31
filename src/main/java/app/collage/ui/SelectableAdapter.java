package app.collage.ui;

import androidx.recyclerview.widget.U_2;

abstract public class SelectableAdapter extends U_2 {
    public void reset() {

    }
}
