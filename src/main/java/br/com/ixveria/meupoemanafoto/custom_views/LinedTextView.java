/*
 * Read-only counterpart of the typewriter-font field: each constructor loads the same asset font,
 * while onDraw, setJustificationMode and setGravity only delegate to the base text view.
 */
package br.com.ixveria.meupoemanafoto.custom_views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

@SuppressWarnings("unused")
public class LinedTextView extends AppCompatTextView {

    public LinedTextView(Context context) {
        super(context);
        init();
    }

    public LinedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LinedTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Runs once per construction, after super has read the XML attributes, so the asset font wins
     * over any typeface set in the layout; the path is relative to the assets folder.
     */
    private void init() {
        setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/veteran_typewriter.ttf"));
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
