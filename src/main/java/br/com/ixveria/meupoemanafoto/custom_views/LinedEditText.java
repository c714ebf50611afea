/*
 * Editable text field that sets a typewriter font from the app's assets in each of its three
 * constructors; its onDraw adds nothing to the base drawing.
 */
package br.com.ixveria.meupoemanafoto.custom_views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

@SuppressWarnings("unused")
public class LinedEditText extends AppCompatEditText {

    public LinedEditText(Context context) {
        super(context);
        init();
    }

    public LinedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LinedEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Called after super in every constructor, so it overrides any typeface given in the layout
     * XML.
     */
    private void init() {
        setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/veteran_typewriter.ttf"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

}
