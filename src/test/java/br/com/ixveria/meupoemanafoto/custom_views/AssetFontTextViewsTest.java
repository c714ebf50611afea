/*
 * Checks that CursiveTextView, LinedTextView and LinedEditText draw in fonts loaded from the app's
 * assets. For each view, a sample string measured with the view's own paint must match its width
 * under the expected asset typeface and differ from its width under the default typeface.
 */
package br.com.ixveria.meupoemanafoto.custom_views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics mode lets Paint.measureText use real font metrics, so widths depend on the
 * typeface.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AssetFontTextViewsTest {

    private static final String SAMPLE = "Meu poema iiii WWWW";

    private static float widthIn(Typeface typeface) {
        Paint paint = new Paint();
        paint.setTextSize(40);
        paint.setTypeface(typeface);
        return paint.measureText(SAMPLE);
    }

    private static void assertDrawsIn(TextView view, String asset) {
        // Uses the same size of 40 as widthIn, so any width difference comes from the typeface and
        // not from the size.
        view.getPaint().setTextSize(40);
        float width = view.getPaint().measureText(SAMPLE);
        assertEquals(widthIn(Typeface.createFromAsset(view.getContext().getAssets(), asset)), width, 0.01f);
        // A delta of 1 requires the width to be more than one pixel away from the default
        // typeface's width.
        assertNotEquals(widthIn(Typeface.DEFAULT), width, 1f);
    }

    @Test
    public void textViewsDrawInTheirAssetFonts() {
        Context context = RuntimeEnvironment.getApplication();
        assertDrawsIn(new CursiveTextView(context), "fonts/dancing_script.ttf");
        assertDrawsIn(new LinedTextView(context), "fonts/veteran_typewriter.ttf");
        assertDrawsIn(new LinedEditText(context), "fonts/veteran_typewriter.ttf");
    }
}
