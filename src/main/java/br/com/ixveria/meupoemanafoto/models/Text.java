/*
 * Holds the editable state of one text element on the photo (content, alignment, case, outline,
 * colours, opacity, typeface, shadow and size) and mirrors most changes onto its StrokedTextView.
 * The constructor styles that view with a black outline, white fill and full opacity, links the
 * view back to this object, and adds it centred to the given FrameLayout. Setters that change the
 * look store the value and then push it to the view. Alignment, initial position, id and the
 * separate shadow offsets are only stored.
 */
package br.com.ixveria.meupoemanafoto.models;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import br.com.ixveria.meupoemanafoto.R;
import br.com.ixveria.meupoemanafoto.custom_views.StrokedTextView;

public class Text {

    private int id;
    private String text;
    /**
     * Stored only; nothing in this class applies it to the view's gravity.
     */
    private String formatAlign = "CENTER";
    private boolean upperCase = false;
    /**
     * Multiplier on the view's default size, not a size itself; it stays 0 until
     * setTextSizeSeekBarValue is called.
     */
    private float textSizeSeekBarValue;

    private float initialTextX;
    private float initialTextY;

    private float textStrokeValue = 3f;
    private int textStrokeColor;
    private int textColor;
    private float textOpacityValue = 1f;
    private Typeface currentTypeFace;

    private StrokedTextView strokedTextView;

    private int shadowRadius = 3;
    private int shadowDX = 0;
    private int shadowDY = 0;
    private int shadowColor = Color.BLACK;

    @SuppressLint("ClickableViewAccessibility")
    public Text(int id, String text, Typeface currentTypeFace, StrokedTextView strokedTextView,
                FrameLayout frameLayout, Drawable borderOnTouch, View.OnClickListener clickListener, View.OnTouchListener touchListener, View.OnLongClickListener longClickListener){

        // The view must be assigned before the three style setters below, because each of them
        // writes straight to strokedTextView.
        this.strokedTextView = strokedTextView;

        setTextStrokeColor(Color.BLACK);
        setTextColor(Color.WHITE);
        setTextOpacityValue(1f);

        this.id = id;
        this.text = text;
        this.currentTypeFace = currentTypeFace;

        // Lets the view reach back to this model, for example from the shared click and touch
        // listeners.
        this.strokedTextView.setOwnerTextObject(this);
        this.strokedTextView.setId(R.id.poem_text);
        this.strokedTextView.setGravity(Gravity.CENTER);
        this.strokedTextView.setPadding(12, 12, 12, 12);
        this.strokedTextView.setTextColor(this.getTextColor());
        this.strokedTextView.setOutlineColor(this.getTextStrokeColor());
        this.strokedTextView.setOutlineSize(this.getTextStrokeValue());
        this.strokedTextView.setText(this.text);
        // Starts at a tiny size with a base of 100; the visible size later comes from
        // setTextSizeSeekBarValue as 100 times the multiplier.
        this.strokedTextView.setTextSize(1f);
        this.strokedTextView.setDefaultSize(100f);
        this.strokedTextView.setTypeface(this.currentTypeFace);

        this.strokedTextView.setOnClickListener(clickListener);
        // View.setBackground exists only from API 16, so older devices get no touch border.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
            this.strokedTextView.setBackground(borderOnTouch);
        }
        // Uses the field defaults: radius 3, no offset, black.
        this.strokedTextView.setShadowLayer(this.getShadowRadius(), this.getShadowDX(), this.getShadowDY(), this.getShadowColor());

        //Criando e atribuindo um FrameLayout.LayoutParams para o layout do TextView
        FrameLayout.LayoutParams textViewLayoutParams =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        // WRAP_CONTENT with Gravity.CENTER places the text in the middle of the FrameLayout at its
        // natural size.
        this.strokedTextView.setLayoutParams(textViewLayoutParams);
        frameLayout.addView(this.strokedTextView);

    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    /**
     * The view is updated before the field; both always end up holding the same string.
     */
    public void setText(String text) {
        this.strokedTextView.setText(text);
        this.text = text;
    }

    public String getFormatAlign() {
        return formatAlign;
    }

    public void setFormatAlign(String formatAlign) {
        this.formatAlign = formatAlign;
    }

    public boolean isUpperCase() {
        return upperCase;
    }

    /**
     * Only changes how the view draws the text; the stored text keeps its original case.
     */
    public void setUpperCase(boolean upperCase) {
        this.upperCase = upperCase;
        this.strokedTextView.setAllCaps(this.upperCase);
    }

    public float getInitialTextX() {
        return initialTextX;
    }

    public void setInitialTextX(float initialTextX) {
        this.initialTextX = initialTextX;
    }

    public float getInitialTextY() {
        return initialTextY;
    }

    public void setInitialTextY(float initialTextY) {
        this.initialTextY = initialTextY;
    }

    public float getTextStrokeValue() {
        return textStrokeValue;
    }

    public void setTextStrokeValue(float textStrokeValue) {
        this.textStrokeValue = textStrokeValue;
        this.strokedTextView.setOutlineSize(this.textStrokeValue);
    }

    public int getTextStrokeColor() {
        return textStrokeColor;
    }

    public void setTextStrokeColor(int textStrokeColor) {
        this.textStrokeColor = textStrokeColor;
        this.strokedTextView.setOutlineColor(this.textStrokeColor);
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        this.strokedTextView.setTextColor(this.textColor);
    }

    public float getTextOpacityValue() {
        return textOpacityValue;
    }

    public void setTextOpacityValue(float textOpacityValue) {
        this.textOpacityValue = textOpacityValue;
        this.strokedTextView.setAlpha(this.textOpacityValue);
    }

    public Typeface getCurrentTypeFace() {
        return currentTypeFace;
    }

    public void setCurrentTypeFace(Typeface currentTypeFace) {
        this.currentTypeFace = currentTypeFace;
        this.strokedTextView.setTypeface(this.currentTypeFace);
    }

    public StrokedTextView getStrokedTextView() {
        return strokedTextView;
    }

    /**
     * Swapping the view does not copy the current style onto it or call setOwnerTextObject on it.
     */
    public void setStrokedTextView(StrokedTextView strokedTextView) {
        this.strokedTextView = strokedTextView;
    }

    public int getShadowRadius() {
        return shadowRadius;
    }

    public void setShadowRadius(int shadowRadius) {
        this.shadowRadius = shadowRadius;
        this.strokedTextView.setShadowRadius(this.shadowRadius);
    }

    public int getShadowDX() {
        return shadowDX;
    }

    /**
     * Unlike setShadowColor and setShadowRadius, this does not redraw; the new offset shows up
     * only after setShadowLayout.
     */
    public void setShadowDX(int shadowDX) {
        this.shadowDX = shadowDX;
    }

    public int getShadowDY() {
        return shadowDY;
    }

    public void setShadowDY(int shadowDY) {
        this.shadowDY = shadowDY;
    }

    /**
     * Sets all four shadow values together and reapplies them in one setShadowLayer call, which is
     * the way to make new offsets visible.
     */
    public void setShadowLayout(int shadowRadius, int shadowDX, int shadowDY, int shadowColor){

        this.shadowRadius = shadowRadius;
        this.shadowDX = shadowDX;
        this.shadowDY = shadowDY;
        this.shadowColor = shadowColor;

        this.strokedTextView.setShadowLayer(shadowRadius, shadowDX, shadowDY, shadowColor);

    }

    public int getShadowColor() {
        return shadowColor;
    }

    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
        this.strokedTextView.setShadowColor(this.shadowColor);
    }

    public float getTextSizeSeekBarValue() {
        return textSizeSeekBarValue;
    }

    /**
     * The raw value is stored first and then overwritten by the clamped one, so the field never
     * keeps an out-of-range value.
     */
    public void setTextSizeSeekBarValue(float textSizeSeekBarValue) {
        this.textSizeSeekBarValue = textSizeSeekBarValue;

        //Limiting the text size to the limit
        this.textSizeSeekBarValue = Math.max(0.5f, Math.min(this.textSizeSeekBarValue, this.strokedTextView.getZoomLimit()));

        //Updating the text size
        this.strokedTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.strokedTextView.getDefaultSize() * this.textSizeSeekBarValue);

    }

}
