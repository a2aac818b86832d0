package com.cylatra;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.service.wallpaper.WallpaperService;
import android.view.View;

import com.cylatra.ui.ActorWallpaperService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

/**
 * The app's start under Robolectric, the host here (README: the start command; not a test). It
 * launches the settings screen and the wallpaper's engine as Android does, lets them run, and
 * saves target/settings.png and target/wallpaper.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        // the launcher activity; the loader dialog shows for 5 s while the ads load
        View screen = Robolectric.buildActivity(SettingsActivity.class).setup().get().getWindow().getDecorView();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        Bitmap settings = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(settings));
        save(settings, "settings.png");

        // the wallpaper service's engine, given a surface
        WallpaperService.Engine engine = Robolectric.setupService(ActorWallpaperService.class).onCreateEngine();
        BitmapSurfaceHolder surface = new BitmapSurfaceHolder(720, 1280);
        engine.onCreate(surface);
        engine.onSurfaceCreated(surface);
        engine.onSurfaceChanged(surface, PixelFormat.RGBA_8888, 720, 1280);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        save(surface.bitmap, "wallpaper.png");
    }

    private static void save(Bitmap bitmap, String name) throws Exception {
        File file = new File("target", name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file.getAbsolutePath());
    }
}
