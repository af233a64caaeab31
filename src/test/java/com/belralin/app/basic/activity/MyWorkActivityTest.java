/*
 * Seeds the works store with two saved works, opens My works and drives each action of the first
 * row's sheet: open, share, rename and delete. After each, it checks the started intent or the
 * store and the list. List loads and store writes happen off the main thread, so each step waits
 * with await, which fails after ten seconds. Every action is aimed at row 0, so the order matters:
 * rename acts on the newest work, and delete then removes it, leaving the older one first. Last,
 * the toolbar's navigation button must finish the activity.
 */
package com.belralin.app.basic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

import adapter.WorkHolder;
import app.data.WorkStore;
import com.belralin.app.R;
import com.belralin.app.db.entity.WorkEntity;
import model.WorkType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** My works lists the saved works newest first; the sheet's actions work on the chosen work and the list follows. */
@RunWith(RobolectricTestRunner.class)
public class MyWorkActivityTest {

    /**
     * Each round runs queued main-looper tasks and then sleeps 10 ms; unlike a silent wait, it
     * fails the test with "timed out" after ten seconds.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Writes a three-byte file under the app's files dir and stores a DOWNLOAD work pointing at it
     * in both path fields, sized 40 by 30 with both dates at the given time. The id from insert is
     * set on the entity so getWork can find the row later.
     */
    private static WorkEntity saveWork(String name, long time) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
        WorkEntity work = new WorkEntity(null, name, WorkType.DOWNLOAD, 40, 30, file.getPath(), file.getPath(),
                "", "", "", 0, new Date(time), new Date(time));
        work.setId((int) WorkStore.INSTANCE.getWorkDao().insert(work));
        return work;
    }

    // Opens the actions sheet of the list's first row and taps the action.
    private static void onFirstRow(MyWorkActivity activity, int action) {
        // Measure and layout bind row 0's holder, which is only created during layout.
        RecyclerView list = activity.binding.recyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        WorkHolder row = (WorkHolder) list.findViewHolderForAdapterPosition(0);
        assertNotNull("the row's actions button has a picture", row.badge.getDrawable());
        row.badge.performClick();
        ShadowDialog.getLatestDialog().findViewById(action).performClick();
    }

    private static String firstName(MyWorkActivity activity) {
        return ((WorkEntity) activity.workAdapter.items.get(0)).getName();
    }

    @Test
    public void listsTheWorksNewestFirstAndTheSheetActsOnTheChosenOne() throws Exception {
        long now = System.currentTimeMillis();
        // Both times lie one and two minutes ahead, so these works sort above any rows left in the
        // store by earlier tests, and "newer" is row 0.
        saveWork("older", now + 60_000);
        WorkEntity newer = saveWork("newer", now + 120_000);
        // The store may already hold other rows, so counts are compared with this total rather
        // than with 2.
        int saved = WorkStore.INSTANCE.getWorkDao().getAll().size();
        MyWorkActivity activity = Robolectric.buildActivity(MyWorkActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyWorkActivity.class)).setup().get();
        await(() -> activity.workAdapter.getItemCount() == saved);
        assertEquals("newer", firstName(activity));

        onFirstRow(activity, R.id.ll_work_open);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoShareActivity.class.getName(), opened.getComponent().getClassName());

        onFirstRow(activity, R.id.ll_work_share);
        // Sharing prepares its intent in the background, so the wait ends when a start request
        // appears.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The streamed file must be a content URI, not a plain file path.
        assertEquals("content", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());

        onFirstRow(activity, R.id.ll_work_rename);
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.et_text_input)).setText("renamed");
        rename.findViewById(R.id.tv_confirm).performClick();
        // The list is polled until row 0 shows the new name; the store is then checked for the
        // same work by id.
        await(() -> "renamed".equals(firstName(activity)));
        assertEquals("renamed", WorkStore.INSTANCE.getWorkDao().getWork(newer.getId()).getName());

        onFirstRow(activity, R.id.ll_work_delete);
        // After the delete, the list holds one fewer row, and the older work moves up to row 0.
        await(() -> activity.workAdapter.getItemCount() == saved - 1);
        assertEquals("older", firstName(activity));
        List<WorkEntity> left = WorkStore.INSTANCE.getWorkDao().getAll();
        assertEquals(saved - 1, left.size());
        // getAll also returns newest first; "older" is the latest row left because its time lies
        // ahead of any earlier rows.
        assertEquals("older", left.get(0).getName());

        Toolbar toolbar = activity.findViewById(R.id.my_work_toolbar);
        assertNotNull("the toolbar shows a back arrow", toolbar.getNavigationIcon());
        // The navigation button is an ImageButton child with no id here, so every ImageButton
        // child is clicked to reach it.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        assertTrue("the back arrow closes My works", activity.isFinishing());
    }
}
