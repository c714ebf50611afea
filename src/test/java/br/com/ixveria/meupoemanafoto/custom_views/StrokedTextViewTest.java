/*
 * Draws views offscreen and checks the result. One test counts outline-coloured pixels and checks
 * that the text colour survives drawing. The other inflates a dialog layout and checks that a
 * title keeps its text colour after a draw.
 */
package br.com.ixveria.meupoemanafoto.custom_views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import br.com.ixveria.meupoemanafoto.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class StrokedTextViewTest {

    /**
     * Measures with UNSPECIFIED specs so the view takes its natural size, then lays it out at that
     * size and draws it into a bitmap of the same dimensions. A zero width or height would make
     * createBitmap throw.
     */
    private static Bitmap draw(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void outlinedTextDrawsOutlineColouredPixels() {
        StrokedTextView view = new StrokedTextView(RuntimeEnvironment.getApplication());
        view.setText("O");
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, 120);
        view.setTextColor(Color.WHITE);
        view.setOutlineColor(Color.RED);
        view.setOutlineSize(10);

        Bitmap bitmap = draw(view);
        int red = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                int p = bitmap.getPixel(x, y);
                // White text has a green value of 255 and fails the green test, so only strongly
                // red, mostly opaque outline pixels are counted.
                if (Color.red(p) > 200 && Color.green(p) < 60 && Color.alpha(p) > 200) red++;
            }
        }
        assertTrue("outline pixels: " + red, red > 100);
        // Drawing the outline must leave the view reporting the white text colour it was given.
        assertEquals(Color.WHITE, view.getCurrentTextColor());
    }

    @Test
    public void xmlInflatedTextKeepsItsColourAfterADraw() {
        // Inflates with the app theme so the layout's themed attributes resolve.
        Context themed = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        View tune = LayoutInflater.from(themed).inflate(R.layout.dialog_text_tune, null);
        TextView title = tune.findViewById(R.id.stroke_title_text);
        int colour = title.getCurrentTextColor();

        draw(title);

        // Zero is fully transparent, so this rules out a title that has no visible colour.
        assertNotEquals(0, colour);
        assertEquals(colour, title.getCurrentTextColor());
    }
}
