/*
 * Opens My templates, waits briefly for its background list read, then checks that the grid has
 * two columns, that its adapter is the activity's adapter, and that the read produced no items. It
 * then hands a one-template list to TaskRunnable with code 26 and lays the grid out at 720x1280.
 * Finally it checks the first cell's title and picture.
 */
package com.belralin.app.basic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import adapter.ProgressHolder;
import app.dispatch.TaskRunnable;
import com.belralin.app.storage.MyTemplateInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * As far as it can go: My templates opens on a two-column grid. The template list's asset name is a hidden
 * string, so the list read finds nothing and the grid stays empty (see the report); a list handed to the grid the
 * way the read hands it shows its cells.
 */
@RunWith(RobolectricTestRunner.class)
public class MyTemplateActivityTest {

    @Test
    public void opensOnTheTemplateGrid() throws Exception {
        MyTemplateActivity activity = Robolectric.buildActivity(MyTemplateActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyTemplateActivity.class)).setup().get();
        // A fixed half-second sleep and then an idle give the background read time to post its
        // result before the item count is checked.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ((GridLayoutManager) activity.getBinding().templateRcv.getLayoutManager()).getSpanCount());
        assertEquals(activity.adapter, activity.getBinding().templateRcv.getAdapter());
        assertEquals(0, activity.adapter.getItemCount());

        ArrayList<Object> read = new ArrayList<>();
        read.add(new MyTemplateInfo("1", "One", "", ""));
        // run() is called directly on the test thread, which is Robolectric's main thread, so the
        // adapter is updated before the next line.
        new TaskRunnable(26, activity, read).run();
        RecyclerView grid = activity.getBinding().templateRcv;
        // RecyclerView binds view holders only during layout, so the grid is measured and laid out
        // by hand before position 0 is looked up.
        grid.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 720, 1280);
        ProgressHolder cell = (ProgressHolder) grid.findViewHolderForAdapterPosition(0);
        assertEquals("One", cell.title.getText().toString());
        assertNotNull("the cell shows its placeholder picture", cell.thumbnail.getDrawable());
    }
}
