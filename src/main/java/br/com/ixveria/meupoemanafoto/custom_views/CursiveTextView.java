/*
 * Text view that swaps its typeface for a script font read from the app's assets, whichever of its
 * three constructors builds it; its onDraw, setJustificationMode and setGravity overrides only
 * pass the call on to the base class.
 */
package br.com.ixveria.meupoemanafoto.custom_views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

@SuppressWarnings("unused")
public class CursiveTextView extends AppCompatTextView {
    public CursiveTextView(Context context) {
        super(context);
        init();
    }

    public CursiveTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CursiveTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Runs as each constructor's last step, after super has applied any XML attributes, so this
     * asset font replaces a typeface named in the layout.
     */
    private void init() {
        setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/dancing_script.ttf"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void setJustificationMode(int justificationMode) {
        super.setJustificationMode(justificationMode);
    }

    @Override
    public void setGravity(int gravity) {
        super.setGravity(gravity);
    }
}
