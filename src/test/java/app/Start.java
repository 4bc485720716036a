/*
 * Launches the app's launcher activity, then a ReaderActivity for the publication named by the
 * "publication" system property (empty if unset). Each window is drawn into a PNG under target/.
 * It asserts nothing, so it passes whenever both activities can be set up and drawn.
 */
package app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import app.reader.ReaderActivity;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Runs the app in Robolectric: `mvn test -Dtest=Start [-Dpublication=CODE]`; screens go to target/. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Reads the launcher activity from the package manager, so whichever activity the manifest
        // marks as launcher is the one drawn.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass throws ClassCastException if the launcher class is not an Activity.
        Class<? extends Activity> main = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        shot(Robolectric.buildActivity(main, launch).setup().get(), "login");
        Intent reader = new Intent(app, ReaderActivity.class)
                .putExtra(ReaderActivity.EXTRA_PUBLICATION_CODE, System.getProperty("publication", ""));
        shot(Robolectric.buildActivity(ReaderActivity.class, reader).setup().get(), "reader");
    }

    private static void shot(Activity activity, String name) throws Exception {
        // Runs queued main-looper work, such as the login fragment's asynchronous commit, so the
        // picture shows the settled screen.
        shadowOf(Looper.getMainLooper()).idle();
        View view = activity.getWindow().getDecorView();
        // createBitmap throws IllegalArgumentException if the decor view was never laid out and
        // has zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The path is relative to the working directory; FileOutputStream throws
        // FileNotFoundException when target/ does not exist there.
        try (OutputStream out = new FileOutputStream("target/" + name + ".png")) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
