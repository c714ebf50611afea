/*
 * Movable, pinch-scalable text label that draws each frame twice: a stroked outline in
 * outlineColor, then the text filled in textColor on top. Touches go to the hosting PreCropper
 * activity, which holds the selected text object and the allowed move axis; drags move the view
 * and pinches scale its text from defaultSize by a clamped scaleFactor. Colours, outline and
 * shadow live in fields so both passes can reapply them to the view's one Paint.
 */
package br.com.ixveria.meupoemanafoto.custom_views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import br.com.ixveria.meupoemanafoto.PreCropper;
import br.com.ixveria.meupoemanafoto.R;
import br.com.ixveria.meupoemanafoto.models.Text;

public class StrokedTextView extends AppCompatTextView {
    private static final int DEFAULT_OUTLINE_SIZE = 3;
    private static final int DEFAULT_OUTLINE_COLOR = Color.BLACK;
    private static final String TAG = "StrokedTextView";
    private Context context;
    @SuppressWarnings("FieldCanBeLocal")
    private ScaleGestureDetector mScaleDetector;
    private float scaleFactor = 1.f;
    /**
     * Field initialisers run after the super constructor returns, so this captures the size the
     * XML or theme already set, before setAttributes and initialize run.
     */
    private float defaultSize = getTextSize();
    private Text ownerTextObject;
    private float outlineSize;
    private int outlineColor;
    private int textColor;
    private float shadowRadius;
    private float shadowDx;
    private float shadowDy;
    private int shadowColor;
    private float zoomLimit = 6f;
    private boolean touchEvents = true;

    public float lastX = 0, lastY = 0;

    public Text getOwnerTextObject() {
        return ownerTextObject;
    }

    public void setOwnerTextObject(Text ownerTextObject) {
        this.ownerTextObject = ownerTextObject;
    }

    //region Constructors
    public StrokedTextView(Context context) {
        // The two-argument constructor already calls initialize, so on this path it runs twice and
        // the second ScaleGestureDetector replaces the first.
        this(context, null);
        initialize();
    }

    public StrokedTextView(Context context, AttributeSet attrs) {

        super(context, attrs);
        // Set here, so views inflated from XML hand their touches to the host as well.
        this.context = context;
        setAttributes(attrs);
        initialize();
    }
    //endregion


    //region Initialisation
    private void initialize() {
        // getDefaultSize returns this same field, so the captured size is kept and re-applied in
        // pixels, the unit the pinch scaling multiplies.
        defaultSize = getDefaultSize();
        setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultSize);
        mScaleDetector = new ScaleGestureDetector(getContext(), new ScaleListener());
    }
    //endregion


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // The outline pass first, then the fill pass over it.
        setPaintToOutline();
        super.onDraw(canvas);
        setPaintToRegular();
        super.onDraw(canvas);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        // The base class sees every event first, even when touch handling is switched off.
        super.onTouchEvent(event);
        if(!isTouchEvents())
            return false;
        // Every enabled event also reaches the pinch detector, so a two-finger gesture can both
        // rescale and, through ACTION_MOVE, drag the view.
        mScaleDetector.onTouchEvent(event);

        // The context must be a PreCropper; any other host makes this cast throw.
        PreCropper host = (PreCropper) context;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                lastX = event.getX();
                lastY = event.getY();
                if (host.getSelectedTextObject() != getOwnerTextObject()) {
                    host.setSelectedTextObject(getOwnerTextObject());
                }

                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // Event coordinates are local to this view, which moves with the finger, so lastX
                // stays the grab point: down at x=40 then move at x=50 gives dx=10, and after the
                // shift the finger is at local x=40 again.
                float dx = event.getX() - lastX;
                float dy = event.getY() - lastY;
                float newX = getX() + dx;
                float newY = getY() + dy;

                // The axis string must not be null; "VERTICAL" locks X, "HORIZONTAL" locks Y, and
                // any other value moves freely.
                switch (host.getCurrentTextMoveAxis()) {
                    case "VERTICAL":
                        setY(newY);
                        return true;
                    case "HORIZONTAL":
                        setX(newX);
                        return true;
                    default:
                        setX(newX);
                        setY(newY);
                        return true;
                }
            }
        }

        return true;
    }

    public boolean isTouchEvents() {
        return touchEvents;
    }

    public void setTouchEvents(boolean touchEvents) {
        this.touchEvents = touchEvents;
    }

    private class ScaleListener
            extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Pinch ratios accumulate: 1.0 then a 1.5 pinch gives 1.5, and the text size becomes
            // defaultSize × 1.5.
            scaleFactor *= detector.getScaleFactor();
// Don't let the object get too small or too large.
            scaleFactor = Math.max(0.5f, Math.min(scaleFactor, zoomLimit));
            // After the clamp: with the default limit 6, 5 × 1.5 gives 6 rather than 7.5; a limit
            // below 0.5 loses to the outer max, which returns 0.5.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultSize * scaleFactor);

            Log.e(TAG, String.valueOf(scaleFactor));

            return true;
        }
    }


    private class MoveListener {

    }

    public void setZoomLimit(float val) {
        zoomLimit = val;
    }

    //region Styling
    private void setAttributes(AttributeSet attrs) {
        // Defaults first, so with no attribute set the outline is 3 px black; textColor takes
        // whatever colour the base constructor applied.
        outlineSize = DEFAULT_OUTLINE_SIZE;
        outlineColor = DEFAULT_OUTLINE_COLOR;
        textColor = getCurrentTextColor();

        if (attrs != null)
        {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.StrokedTextView);
            // The dimension is truncated to whole pixels, so 2.7 px becomes a 2 px stroke.
            if (a.hasValue(R.styleable.StrokedTextView_textOutlineSize))
                outlineSize = (int)a.getDimension(R.styleable.StrokedTextView_textOutlineSize, DEFAULT_OUTLINE_SIZE);
            if (a.hasValue(R.styleable.StrokedTextView_textOutlineColor))
                outlineColor = a.getColor(R.styleable.StrokedTextView_textOutlineColor, DEFAULT_OUTLINE_COLOR);
            // If any one shadow attribute is present, radius and offsets are read with 0 as
            // fallback; the shadow colour is left untouched here.
            if (a.hasValue(R.styleable.StrokedTextView_android_shadowRadius) || a.hasValue(R.styleable.StrokedTextView_android_shadowDx)
                    || a.hasValue(R.styleable.StrokedTextView_android_shadowDy) || a.hasValue(R.styleable.StrokedTextView_android_shadowColor)) {
                shadowRadius = a.getFloat(R.styleable.StrokedTextView_android_shadowRadius, 0.0f);
                shadowDx = a.getFloat(R.styleable.StrokedTextView_android_shadowDx, 0.0f);
                shadowDy = a.getFloat(R.styleable.StrokedTextView_android_shadowDy, 0.0f);
            }
            a.recycle();
        }
    }

    private void setPaintToOutline() {
        // getPaint returns the view's own Paint, so both passes mutate the same object and every
        // style set here must be undone by setPaintToRegular.
        Paint paint = getPaint();
        paint.setStyle(Style.STROKE);
        paint.setStrokeWidth(outlineSize);
        // super is called so the override does not copy the outline colour into textColor, which
        // the fill pass needs.
        super.setTextColor(outlineColor);
        super.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
    }

    private void setPaintToRegular() {
        Paint paint = getPaint();
        paint.setStyle(Style.FILL);
        paint.setStrokeWidth(0);
        super.setTextColor(textColor);
        super.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
    }
    //endregion


    @Override
    public void setTextColor(int color) {
        super.setTextColor(color);
        this.textColor = color;
    }


    @Override
    public void setShadowLayer(float radius, float dx, float dy, int color) {
        super.setShadowLayer(radius, dx, dy, color);
        this.shadowRadius = radius;
        this.shadowDx = dx;
        this.shadowDy = dy;
        this.shadowColor = color;
    }

    public float getScaleFactor() {
        return scaleFactor;
    }

    public void setScaleFactor(float scaleFactor) {
        this.scaleFactor = scaleFactor;
    }

    public float getDefaultSize() {
        return defaultSize;
    }

    public void setDefaultSize(float defaultSize) {
        this.defaultSize = defaultSize;
        // Resizes to the base size alone, ignoring scaleFactor: with scaleFactor 2 a 40 px base
        // shows at 40 px until the next pinch lifts it to about 80.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultSize);
    }


    public float getZoomLimit() {
        return zoomLimit;
    }

    public float getOutlineSize() {
        return outlineSize;
    }

    public void setOutlineSize(float outlineSize) {
        this.outlineSize = outlineSize;
    }

    public int getOutlineColor() {
        return outlineColor;
    }

    public void setOutlineColor(int outlineColor) {
        this.outlineColor = outlineColor;
    }


    public int getTextColor() {
        return textColor;
    }


    @Override
    public float getShadowRadius() {
        return shadowRadius;
    }

    public void setShadowRadius(float shadowRadius) {
        this.shadowRadius = shadowRadius;
    }

    @Override
    public int getShadowColor() {
        return shadowColor;
    }

    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
    }
}
