package app.collage.ui;

public interface ColorSelectListener {

    public void onRangeChanged(int min, int max);
}
