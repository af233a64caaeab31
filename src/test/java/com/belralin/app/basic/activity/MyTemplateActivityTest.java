package com.belralin.app.basic.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.GridLayoutManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 9, as far as it can go: My templates opens on a two-column grid. The template list's asset name is a hidden
 * string, so the list read finds nothing and the grid stays empty (see the report).
 */
@RunWith(RobolectricTestRunner.class)
public class MyTemplateActivityTest {

    @Test
    public void opensOnTheTemplateGrid() throws Exception {
        MyTemplateActivity activity = Robolectric.buildActivity(MyTemplateActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyTemplateActivity.class)).setup().get();
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ((GridLayoutManager) activity.getBinding().templateRcv.getLayoutManager()).getSpanCount());
        assertEquals(activity.adapter, activity.getBinding().templateRcv.getAdapter());
        assertEquals(0, activity.adapter.getItemCount());
    }
}
