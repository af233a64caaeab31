/*
 * Exercises PhotoSelectorActivity through its view binding. openSelector optionally grants
 * READ_MEDIA_IMAGES, runs AsyncTasks inline and drains the main looper, so loading is done before
 * any assertion. The tests toggle the folder list, switch to folders made by hand in the cache
 * directory, and return a camera photo as a one-element path list. They also check that a denied
 * permission, a cancelled capture or a missing camera app leaves the selector open with no result.
 */
package com.belralin.app.photoselector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.photo.model.PhotoItem;
import app.photoselector.bridge.CameraCaptureContract;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The photo selector opens on the images, lists their folders, and returns a camera photo to its caller; with no camera app it stays. */
@RunWith(RobolectricTestRunner.class)
public class PhotoSelectorActivityTest {

    /**
     * Without the grant, the selector asks for storage on start, which the last test relies on.
     */
    private static PhotoSelectorActivity openSelector(boolean storageGranted) {
        if (storageGranted) {
            Application app = RuntimeEnvironment.getApplication();
            shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        }
        // Runnable::run makes AsyncTask work run on the calling thread, and the following idle
        // runs whatever that work posted to the main thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        PhotoSelectorActivity activity = Robolectric.buildActivity(PhotoSelectorActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void opensOnTheGridAndTheFolderButtonOpensTheFolderList() {
        PhotoSelectorActivity activity = openSelector(true);
        assertEquals(View.GONE, activity.binding.permissionView.getVisibility());
        assertEquals("0/1", activity.binding.countLabel.getText().toString());
        // The camera button takes grid position 0, so the count is at least one even with no
        // images.
        assertTrue("the camera button heads the grid", activity.binding.photoGrid.getAdapter().getItemCount() >= 1);
        assertFalse(activity.binding.folderList.getVisibility() == View.VISIBLE);

        activity.binding.folderButton.performClick();
        assertEquals(View.VISIBLE, activity.binding.folderList.getVisibility());
        // With no images found, the list holds only the 'all images' folder.
        assertEquals("the 'all images' folder is listed", 1, activity.binding.folderList.getAdapter().getItemCount());

        activity.binding.folderButton.performClick();
        assertEquals(View.GONE, activity.binding.folderList.getVisibility());
    }

    @Test
    public void aFolderShowsItsPicturesAndAFolderWithNoneShowsOnlyTheCameraButton() throws Exception {
        PhotoSelectorActivity activity = openSelector(true);
        // Two real folders: one holding a 4x4 PNG and one empty. They are appended to the
        // selector's folder list as PhotoItems with a name and path.
        File pictures = new File(activity.getCacheDir(), "pictures");
        File empty = new File(activity.getCacheDir(), "empty");
        empty.mkdirs();
        pictures.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "photo.png"))) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        for (File folder : new File[] {pictures, empty}) {
            PhotoItem item = new PhotoItem();
            item.name = folder.getName();
            item.path = folder.getPath();
            activity.folders.add(item);
        }
        RecyclerView.Adapter<?> grid = activity.binding.photoGrid.getAdapter();
        // size() - 2 is the pictures folder and size() - 1 the empty one, since they were appended
        // in that order.
        PhotoSelectorActivity.switchFolder(activity, activity.folders.size() - 2, false);
        shadowOf(Looper.getMainLooper()).idle();
        // The camera button plus the single PNG gives 2, and the empty folder leaves only the
        // button.
        assertEquals(2, grid.getItemCount());
        PhotoSelectorActivity.switchFolder(activity, activity.folders.size() - 1, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, grid.getItemCount());
    }

    @Test
    public void aPhotoTakenWithTheCameraIsReturnedToTheCaller() throws Exception {
        PhotoSelectorActivity activity = openSelector(true);
        RecyclerView grid = activity.binding.photoGrid;
        // The grid is measured and laid out by hand so that view holders exist for
        // findViewHolderForAdapterPosition.
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 800);
        View cameraButton = grid.findViewHolderForAdapterPosition(0).itemView.findViewById(com.belralin.app.R.id.add_right_button);
        cameraButton.performClick();

        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult camera = shadow.getNextStartedActivityForResult();
        assertNotNull("the camera is asked for a photo", camera);
        // The camera app's part: the hidden capture action resolves to no app here, so the test hands the
        // contract the file that the camera would have written.
        File photo = File.createTempFile("camera", ".jpg", activity.getCacheDir());
        ((CameraCaptureContract) activity.getCameraLauncher().getContract()).setPhotoFile(photo);
        // Delivers RESULT_OK with null data to the camera launcher, which reads the photo from the
        // file set on its contract.
        shadow.receiveResult(camera.intent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Bundle extras = shadow.getResultIntent().getExtras();
        // Every extra is scanned for a list equal to [photo path], so the check does not depend on
        // the key's name.
        assertTrue("the result holds the photo's path",
                extras.keySet().stream().anyMatch(key -> Collections.singletonList(photo.getPath()).equals(extras.get(key))));
    }

    @Test
    public void aCancelledOrMissingCameraOrADeniedStoragePermissionReturnsNothing() {
        PhotoSelectorActivity activity = openSelector(false);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertNotNull("the selector asks for storage", request);
        // Denying the request must bring up the permission view.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.binding.permissionView.getVisibility());

        // takePhoto still starts the camera with storage denied; a cancelled capture then must
        // neither finish the selector nor set a result.
        activity.takePhoto();
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        assertEquals("0/1", activity.binding.countLabel.getText().toString());
        assertNull(shadowOf(activity).getResultIntent());

        // With no camera app at all, a tap starts nothing and the selector stays.
        shadowOf(activity).clearNextStartedActivities();
        // With checkActivities(true), starting an intent that no activity resolves throws, so the
        // test passes only if takePhoto keeps that from escaping and starts nothing.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        activity.takePhoto();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertFalse(activity.isFinishing());
    }
}
