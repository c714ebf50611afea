/*
 * Draggable, pinch-scalable label that draws its text twice each frame, a stroked outline and then
 * a fill over it, and sets the mostly_mono font resource. Touches go to the PreCropper that
 * getContext() returns: touch-down selects this view's text object there, moves follow the host's
 * chosen axis, and pinches scale the text from defaultSize by a clamped scaleFactor. Outline,
 * colour and shadow values live in fields so both passes can reapply them to the one Paint the
 * view draws with.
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
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import br.com.ixveria.meupoemanafoto.PreCropper;
import br.com.ixveria.meupoemanafoto.R;
import br.com.ixveria.meupoemanafoto.models.Text;

public class WaterMarkTextView extends AppCompatTextView {
    private static final int DEFAULT_OUTLINE_SIZE = 3;
    private static final int DEFAULT_OUTLINE_COLOR = Color.BLACK;
    private static final String TAG = "StrokedTextView";
    private ScaleGestureDetector mScaleDetector;
    private float scaleFactor = 1.f;
    /**
     * Initialised once the super constructor has returned, so it holds the XML or theme text size;
     * initialize later keeps this same value.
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
    public WaterMarkTextView(Context context) {
        // Because the two-argument constructor ends in initialize, this call repeats it and swaps
        // in a fresh scale detector.
        this(context, null);
        initialize();
    }

    public WaterMarkTextView(Context context, AttributeSet attrs) {

        super(context, attrs);
        setAttributes(attrs);
        // Applied after super has read the layout attributes, so this font wins over any typeface
        // they name.
        setTypeface(ResourcesCompat.getFont(getContext(), R.font.mostly_mono));

        initialize();
    }
    //endregion


    //region Initialisation
    private void initialize() {
        defaultSize = getDefaultSize();
        // Setting the size explicitly in pixels makes later pinch scaling a plain product with
        // defaultSize.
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
        // Draws the outline pass, then puts back fill style, saved colour and shadow for the fill
        // pass.
        setPaintToOutline();
        super.onDraw(canvas);
        setPaintToRegular();
        super.onDraw(canvas);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        super.onTouchEvent(event);
        // When disabled, the base class has still handled the event, but false tells the parent
        // this view did not consume it.
        if(!isTouchEvents())
            return false;
        mScaleDetector.onTouchEvent(event);

        // Unlike the stroked view, no context is stored; the view's own context must be a
        // PreCropper or the cast throws.
        PreCropper host = (PreCropper) getContext();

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
                // The view moves under the finger, so the grab point stays valid: down at y=20,
                // move at y=35 gives dy=15, and after the shift the finger is again at local y=20.
                float dx = event.getX() - lastX;
                float dy = event.getY() - lastY;
                float newX = getX() + dx;
                float newY = getY() + dy;

                // A null axis string would throw here; "VERTICAL" changes only Y, "HORIZONTAL"
                // only X, anything else both.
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
            scaleFactor *= detector.getScaleFactor();
// Don't let the object get too small or too large.
            scaleFactor = Math.max(0.5f, Math.min(scaleFactor, zoomLimit));
            // Example: defaultSize 30 px and an accumulated factor of 0.4 clamp to 0.5, giving 15
            // px; the upper bound is zoomLimit, 6 unless changed.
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
        // With a null attribute set these defaults stand: a 3 px black outline and whatever text
        // colour the base view already has.
        outlineSize = DEFAULT_OUTLINE_SIZE;
        outlineColor = DEFAULT_OUTLINE_COLOR;
        textColor = getCurrentTextColor();

        if (attrs != null)
        {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.StrokedTextView);
            if (a.hasValue(R.styleable.StrokedTextView_textOutlineSize))
                outlineSize = (int)a.getDimension(R.styleable.StrokedTextView_textOutlineSize, DEFAULT_OUTLINE_SIZE);
            if (a.hasValue(R.styleable.StrokedTextView_textOutlineColor))
                outlineColor = a.getColor(R.styleable.StrokedTextView_textOutlineColor, DEFAULT_OUTLINE_COLOR);
            // Any one shadow attribute triggers reading radius, dx and dy, each falling back to 0;
            // the shadow colour is not read from the attributes.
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
        // Style, width, colour and shadow are all written onto the view's single Paint, so
        // setPaintToRegular must restore each before the fill pass.
        Paint paint = getPaint();
        paint.setStyle(Style.STROKE);
        paint.setStrokeWidth(outlineSize);
        // Going through super leaves textColor holding the fill colour instead of the outline
        // colour.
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
        // Kept so setPaintToRegular draws the fill in this colour rather than reverting to the
        // previous one.
        this.textColor = color;
    }


    @Override
    public void setShadowLayer(float radius, float dx, float dy, int color) {
        // The values are stored so each draw pass can set the same shadow again after the other.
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
        // Sizes the text to the new base without applying scaleFactor, so a scaled view visibly
        // snaps back until it is pinched again.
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
