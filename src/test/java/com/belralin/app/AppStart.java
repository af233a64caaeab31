package com.belralin.app;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import faceapi.FaceApiServer;

/**
 * The start (README): brings up the face API stand-in (stubs/faceapi), then launches the manifest's launcher activity under Robolectric as a tap on the app's
 * icon would (the Application first), lets it reach its first screen, and saves that screen to a PNG.
 * Run by the README's start command only; the test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        // Started before the activity, so the app can reach it from its first screen.
        System.out.println("Face API stand-in at " + FaceApiServer.start());
        // The launch intent is resolved as the launcher would, so the manifest decides which
        // activity runs.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(launcher.activityInfo.name);
        // setup takes the activity through create, start, resume and visible; Robolectric has
        // already created the Application.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, launch).setup();
        // Runs the posted main-thread work, so the first screen is laid out before it is drawn.
        ShadowLooper.idleMainLooper();

        View screen = controller.get().getWindow().getDecorView();
        // The decor view's laid-out size, about 720x1280 under the 360x640 dp xhdpi qualifiers.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/start.png").getAbsoluteFile();
        // Creates target/ when it is missing; an existing folder is fine as it is.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Start screen of " + type.getName() + " saved to " + png);
    }
}
