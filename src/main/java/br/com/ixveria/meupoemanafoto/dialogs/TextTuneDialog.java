/*
 * Builds a dialog where the user tunes text stroke width, stroke and text colors, opacity and a
 * drop shadow, previewing each change on three sample StrokedTextView labels. Callers obtain it
 * through with(), which inflates the layout and wires every control. They then chain the copy and
 * set methods to load current values and register apply listeners, and call show(). Seek bars,
 * plus/minus buttons and color pickers write into the shared fields and restyle the previews at
 * once. Nothing leaves the dialog until OK passes the field values to every registered listener
 * and dismisses it.
 */
package br.com.ixveria.meupoemanafoto.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.res.ResourcesCompat;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import br.com.ixveria.meupoemanafoto.R;
import br.com.ixveria.meupoemanafoto.custom_views.StrokedTextView;

import java.util.ArrayList;

public class TextTuneDialog
{
    private TextView titleTV;
    private Button okBTN;
    private Button textColorBTN, strokeColorBTN;

    private StrokedTextView strokeTitleTV;
    private SeekBar strokeSB;
    /**
     * Stroke width in slider steps; after any slider move it holds the integer progress, so it
     * stays within 0..maxStrokeValue.
     */
    private float strokeValue = 3;
    private int maxStrokeValue = 12;
    private int strokeColor = Color.TRANSPARENT;

    private StrokedTextView textOpacityTitleTv;
    private SeekBar textOpacitySB;
    /**
     * Fraction derived from the opacity slider as progress × 0.01, e.g. progress 40 gives 0.4.
     */
    private float textOpacity = 1;

    private StrokedTextView shadowRadiusTitleTv;
    private SeekBar shadowRadiusSB;
    private int shadowRadius = 3;
    private int shadowColor = Color.BLACK;

    private TextView shadowXValueTV, shadowYValueTV;
    private Button shadowXMinusBTN, shadowXPlusBTN;
    private Button shadowYMinusBTN, shadowYPlusBTN;
    /**
     * Both offsets start at 0 and change by one per button press; the buttons keep them within
     * ±maxShadowX and ±maxShadowY.
     */
    private int shadowXValue, shadowYValue;
    private int maxShadowX = 12, maxShadowY = 12;

    /**
     * Starts at 0 until copyTextColorOf or the text color picker sets it; OK reports whatever
     * value it holds.
     */
    private int textColor;

    private Context context;
    private AlertDialog.Builder builder;
    private Dialog dialog;
    private boolean isColorOptions = false;
    /**
     * OK calls these in the order they were added; adding the same listener twice calls it twice.
     */
    private ArrayList<OnTextTuneValuesApplyListener> onTextTuneValuesApplyListeners = new ArrayList<>();


    private TextTuneDialog(Context context)
    {
        this.context = context;
    }

    private TextTuneDialog(Activity activity)
    {
        this.context = activity;

        View layout = activity.getLayoutInflater().inflate(R.layout.dialog_text_tune, null);

        // Initialize variables
        titleTV = layout.findViewById(R.id.title_text);

        okBTN = layout.findViewById(R.id.action_ok);
        okBTN.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Reports the values held in the fields, not values re-read from the widgets, and
                // only then closes the dialog.
                for (OnTextTuneValuesApplyListener listener : onTextTuneValuesApplyListeners)
                {
                    listener.onTextTuneValuesApply(strokeValue, textOpacity, strokeColor, textColor, shadowColor, shadowXValue, shadowYValue, shadowRadius);
                }
                dismiss();
            }
        });

        textColorBTN = layout.findViewById(R.id.text_color_button);
        textColorBTN.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The picker callback changes only this field and the three previews; the chosen
                // color reaches callers only when OK is pressed.
                ColorPickerDialog.with((Activity) context).setOkButtonText("Cancelar").setOnColorPicked(new OnColorPickedListener()
                {
                    @Override
                    public void onColorPicked(int color)
                    {
                        textColor = color;
                        strokeTitleTV.setTextColor(textColor);
                        textOpacityTitleTv.setTextColor(textColor);
                        shadowRadiusTitleTv.setTextColor(textColor);
                    }
                }).show();
            }
        });
        strokeColorBTN = layout.findViewById(R.id.stroke_color_button);
        strokeColorBTN.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Same flow as the text color picker, but for the outline color of the previews.
                ColorPickerDialog.with((Activity) context).setOkButtonText("Cancelar").setOnColorPicked(new OnColorPickedListener()
                {
                    @Override
                    public void onColorPicked(int color)
                    {
                        strokeColor = color;
                        strokeTitleTV.setOutlineColor(strokeColor);
                        textOpacityTitleTv.setOutlineColor(strokeColor);
                        shadowRadiusTitleTv.setOutlineColor(strokeColor);
                    }
                }).show();
            }
        });

        strokeTitleTV = layout.findViewById(R.id.stroke_title_text);
        strokeTitleTV.setTouchEvents(false);
        strokeTitleTV.setTypeface(ResourcesCompat.getFont(this.context, R.font.arial));

        strokeSB = layout.findViewById(R.id.stroke_seek_bar);
        strokeSB.setMax(maxStrokeValue);
        strokeSB.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
            {
                // Progress is an int, so strokeValue is always whole after a slider move, and all
                // three previews get the same outline width.
                strokeValue = progress;
                strokeTitleTV.setOutlineSize(strokeValue);
                textOpacityTitleTv.setOutlineSize(strokeValue);
                shadowRadiusTitleTv.setOutlineSize(strokeValue);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {
            }
        });

        textOpacityTitleTv = layout.findViewById(R.id.text_opacity_title);
        textOpacityTitleTv.setTouchEvents(false);
        textOpacityTitleTv.setTypeface(ResourcesCompat.getFont(this.context, R.font.arial));

        textOpacitySB = layout.findViewById(R.id.text_opacity_seek_bar);
        textOpacitySB.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
            {
                // Maps percent progress to an alpha fraction shared by all three previews, e.g.
                // progress 75 gives alpha 0.75.
                textOpacity = progress * 0.01f;
                textOpacityTitleTv.setAlpha(textOpacity);
                strokeTitleTV.setAlpha(textOpacity);
                shadowRadiusTitleTv.setAlpha(textOpacity);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {
            }
        });

        shadowRadiusTitleTv = layout.findViewById(R.id.shadow_radius_title);
        shadowRadiusTitleTv.setTouchEvents(false);
        // The shadow preview starts with no outline; the first stroke slider move gives it the
        // same outline as the others.
        shadowRadiusTitleTv.setOutlineSize(0);
        shadowRadiusTitleTv.setTypeface(ResourcesCompat.getFont(this.context, R.font.arial));

        shadowRadiusSB = layout.findViewById(R.id.shadow_radius_seek_bar);
        shadowRadiusSB.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
            {
                shadowRadius = progress;
                // The preview is redrawn from all four shadow fields, so offsets and a color set
                // elsewhere apply here too.
                shadowRadiusTitleTv.setShadowLayer(shadowRadius, shadowXValue, shadowYValue, shadowColor);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {
            }
        });

        shadowXValueTV = layout.findViewById(R.id.shadow_x_text_value);
        shadowYValueTV = layout.findViewById(R.id.shadow_y_text_value);
        shadowXMinusBTN = layout.findViewById(R.id.shadow_x_minus_button);
        shadowXMinusBTN.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Stops at -maxShadowX; with the default 12 this button never takes the offset
                // below -12. The other three buttons apply the same bound on their side and axis.
                if (shadowXValue <= -maxShadowX) return;
                shadowXValue--;
                shadowXValueTV.setText(String.valueOf(shadowXValue));
                shadowRadiusTitleTv.setShadowLayer(shadowRadius, shadowXValue, shadowYValue, shadowColor);
            }
        });
        shadowXPlusBTN = layout.findViewById(R.id.shadow_x_plus_button);
        shadowXPlusBTN.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // At the upper bound the click is ignored, leaving the label and preview
                // unchanged.
                if (shadowXValue >= maxShadowX) return;
                shadowXValue++;
                shadowXValueTV.setText(String.valueOf(shadowXValue));
                shadowRadiusTitleTv.setShadowLayer(shadowRadius, shadowXValue, shadowYValue, shadowColor);
            }
        });

        shadowYMinusBTN = layout.findViewById(R.id.shadow_y_minus_button);
        shadowYMinusBTN.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (shadowYValue <= -maxShadowY) return;
                shadowYValue--;
                shadowYValueTV.setText(String.valueOf(shadowYValue));
                shadowRadiusTitleTv.setShadowLayer(shadowRadius, shadowXValue, shadowYValue, shadowColor);
            }
        });
        shadowYPlusBTN = layout.findViewById(R.id.shadow_y_plus_button);
        shadowYPlusBTN.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (shadowYValue >= maxShadowY) return;
                shadowYValue++;
                shadowYValueTV.setText(String.valueOf(shadowYValue));
                shadowRadiusTitleTv.setShadowLayer(shadowRadius, shadowXValue, shadowYValue, shadowColor);
            }
        });

        // Finish layout on the dialog
        builder = new AlertDialog.Builder(activity);
        builder.setView(layout);
        dialog = builder.create();

        // getWindow can return null, so the animation is set only when a window exists.
        if (dialog.getWindow() != null)
        {
            dialog.getWindow().setWindowAnimations(android.R.style.Animation_Dialog);
        }
    }

    public static TextTuneDialog with(Activity activity)
    {
        return new TextTuneDialog(activity);
    }

    public TextTuneDialog setTitle(String title)
    {
        builder.setTitle(title);
        titleTV.setText(title);
        return this;
    }

    /**
     * A SeekBar keeps a single change listener, so this replaces the internal one. strokeValue and
     * the outline previews then stop following the slider, and OK reports the last value held.
     */
    public TextTuneDialog setOnStrokeValueChanged(SeekBar.OnSeekBarChangeListener listener)
    {
        strokeSB.setOnSeekBarChangeListener(listener);
        return this;
    }

    public TextTuneDialog setOnValuesApply(OnTextTuneValuesApplyListener listener)
    {
        onTextTuneValuesApplyListeners.add(listener);
        return this;
    }

    /**
     * Call this before copyStrokeValueOf when the value exceeds the current maximum, since
     * setProgress clamps to the max (default 12).
     */
    public TextTuneDialog setMaxStrokeValue(int maxStrokeValue)
    {
        this.maxStrokeValue = maxStrokeValue;
        strokeSB.setMax(this.maxStrokeValue);
        return this;
    }

    /**
     * Sets the reported stroke color and recolors the preview outlines without opening the picker.
     */
    public TextTuneDialog copyStrokeColorOf(int strokeColor)
    {
        this.strokeColor = strokeColor;
        strokeTitleTV.setOutlineColor(this.strokeColor);
        textOpacityTitleTv.setOutlineColor(this.strokeColor);
        shadowRadiusTitleTv.setOutlineColor(this.strokeColor);
        return this;
    }

    public TextTuneDialog copyTextColorOf(int textColor)
    {
        this.textColor = textColor;
        strokeTitleTV.setTextColor(this.textColor);
        textOpacityTitleTv.setTextColor(this.textColor);
        shadowRadiusTitleTv.setTextColor(this.textColor);
        return this;
    }

    /**
     * setProgress fires the slider listener when the progress changes, which overwrites
     * strokeValue with the truncated int and updates the outlines. For example, 3.7 becomes
     * progress 3 and strokeValue 3.0. If the progress is already 3, no callback runs and 3.7 is
     * kept.
     */
    public TextTuneDialog copyStrokeValueOf(float strokeValue)
    {
        this.strokeValue = strokeValue;
        strokeSB.setProgress((int) this.strokeValue);
        return this;
    }

    /**
     * Converts the fraction to percent progress, e.g. 0.5 becomes 50. A changed progress triggers
     * the listener, which recomputes textOpacity as 50 × 0.01 and fades the previews.
     */
    public TextTuneDialog copyOpacityValueOf(float textOpacity)
    {
        this.textOpacity = textOpacity;
        textOpacitySB.setProgress((int) (this.textOpacity * 100));
        return this;
    }

    /**
     * The slider callback, when the progress changes, redraws the shadow preview with this radius.
     */
    public TextTuneDialog copyShadowRadiusValueOf(int shadowRadius)
    {
        this.shadowRadius = shadowRadius;
        shadowRadiusSB.setProgress(this.shadowRadius);
        return this;
    }

    /**
     * Not clamped to ±maxShadowX. For a value beyond a bound, the button pointing further out does
     * nothing, and the other steps back one unit per press.
     */
    public TextTuneDialog copyShadowDXValueOf(int shadowXValue)
    {
        this.shadowXValue = shadowXValue;
        shadowXValueTV.setText(String.valueOf(this.shadowXValue));
        shadowRadiusTitleTv.setShadowLayer(this.shadowRadius, this.shadowXValue, this.shadowYValue, this.shadowColor);
        return this;
    }

    public TextTuneDialog copyShadowDYValueOf(int shadowYValue)
    {
        this.shadowYValue = shadowYValue;
        shadowYValueTV.setText(String.valueOf(this.shadowYValue));
        shadowRadiusTitleTv.setShadowLayer(this.shadowRadius, this.shadowXValue, this.shadowYValue, this.shadowColor);
        return this;
    }

    /**
     * Stores only; the slider and preview are untouched, so the next shadow slider move replaces
     * this value.
     */
    public TextTuneDialog setShadowRadiusValue(int shadowRadiusValue)
    {
        this.shadowRadius = shadowRadiusValue;
        return this;
    }

    /**
     * Stored only; the preview shows this color at the next shadow redraw, and OK reports it.
     */
    public TextTuneDialog setShadowColor(int shadowColor)
    {
        this.shadowColor = shadowColor;
        return this;
    }

    public void show()
    {
        dialog.show();
    }

    public void dismiss()
    {
        dialog.dismiss();
    }
}
