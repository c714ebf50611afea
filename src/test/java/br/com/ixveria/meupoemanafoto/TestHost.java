package br.com.ixveria.meupoemanafoto;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * What the phone would do for the app that Robolectric does not: it creates no manifest provider,
 * so Picasso's is set up here.
 */
public final class TestHost {

    /**
     * Static helpers only.
     */
    private TestHost() {
    }

    public static void setUpPicasso() {
        // Robolectric does not create manifest providers, and Picasso.get() needs the context this
        // one captures. It must be registered before any load.
        Robolectric.setupContentProvider(PicassoProvider.class, "br.com.ixveria.meupoemanafoto.com.squareup.picasso");
    }

    /** Writes a small PNG into the folder that MainActivity lists and PreCropper saves into. */
    public static File writePicture(Context context, String fileName) throws IOException {
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // 8x8 is enough for a picture that decodes.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    public static void idle() {
        // Runs only tasks already due on the main looper, not delayed ones.
        shadowOf(getMainLooper()).idle();
    }
}
