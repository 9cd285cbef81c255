/*
 * Renders the launched main screen to a PNG file. The decor view is drawn onto an ARGB bitmap of
 * its laid-out size, and native graphics mode gives that canvas real pixels. The bitmap is then
 * compressed losslessly into a file under target, and the screen's texts and the file path are
 * printed.
 */
package it.dorberia;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start, as a phone's launcher does it: `mvn test -Dtest=StartApp` starts the stand-in server,
 * launches SplashActivity with the MAIN/LAUNCHER intent, waits for the main screen, prints the
 * texts it shows and writes it to target/screenshots/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        View screen = launch().getWindow().getDecorView();
        System.out.println("The main screen shows: " + visibleTexts(screen));
        // Width and height come from the layout done during launch; a zero size would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File file = new File("target/screenshots/start.png");
        // mkdirs creates the folder on the first run; its result is ignored because the folder may
        // already exist.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }
}
