/*
 * Editor screen: Picasso loads the image from the intent's data into the photo view, which sits
 * inside the frame that also holds every added text. Every style control acts on
 * selectedTextObject and does nothing while it is null. A new text created through the input
 * dialog becomes the selection, and the public setter lets code outside this class change it; the
 * tests show that touching a text view selects that text's owner. Saving renders the whole frame,
 * photo and texts together, into a JPEG in the gallery's folder and then finishes, which returns
 * to MainActivity, whose onResume reloads the list.
 */
package br.com.ixveria.meupoemanafoto;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Toast;

import br.com.ixveria.meupoemanafoto.adapters.MySpinnerAdapter;
import br.com.ixveria.meupoemanafoto.custom_views.StrokedTextView;
import br.com.ixveria.meupoemanafoto.custom_views.TextInputDialog;
import br.com.ixveria.meupoemanafoto.dialogs.OnTextColorOptionsValuesApplyListener;
import br.com.ixveria.meupoemanafoto.dialogs.OnTextTuneValuesApplyListener;
import br.com.ixveria.meupoemanafoto.dialogs.TextColorOptionsDialog;
import br.com.ixveria.meupoemanafoto.dialogs.TextTuneDialog;
import br.com.ixveria.meupoemanafoto.models.Text;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

/**
 * The editor: shows the photo from the intent's data, lets the user place and style poem texts
 * on it and saves the result as a JPEG into the folder that MainActivity lists.
 */
public class PreCropper extends AppCompatActivity {

    private static final String TAG = "PreCropper";

    /**
     * Holds the photo and every text view; it is also exactly what savePicture renders.
     */
    private FrameLayout frameLayout;
    /**
     * Target of every style control and dialog; may be null, and the tests show it becomes null
     * after a touch on the watermark.
     */
    private Text selectedTextObject;
    /**
     * Holds one of the radio buttons' tag values; other code reads it through
     * getCurrentTextMoveAxis.
     */
    private String currentTextMoveAxis = "FREE";
    /**
     * Pre-incremented for each new text, so the first text gets 1; it is never decremented here,
     * so ids stay unique even after a text is replaced.
     */
    private int textCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pre_cropper);

        frameLayout = findViewById(R.id.frame_layout);
        // fit() waits for the ImageView to be measured before loading; centerInside scales the
        // whole image to fit its bounds without cropping, and the placeholder colour shows
        // meanwhile.
        Picasso.get().load(getIntent().getData()).placeholder(R.color.placeholder).fit().centerInside().into((ImageView) findViewById(R.id.photo));

        findViewById(R.id.add_text_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTextInputDialog(null);
            }
        });
        findViewById(R.id.edit_text_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The edit, tune and colour buttons each check for a selection first, so without
                // one no dialog opens.
                if (selectedTextObject != null) showTextInputDialog(selectedTextObject);
            }
        });
        findViewById(R.id.tune_text_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedTextObject != null) showTextTuneDialog(selectedTextObject);
            }
        });
        findViewById(R.id.text_colors_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedTextObject != null) showTextColorOptionsDialog(selectedTextObject);
            }
        });
        findViewById(R.id.save_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                savePicture();
            }
        });

        // The names follow TypefaceList's order, so a position is also the font's index
        Spinner fontSpinner = findViewById(R.id.font_spinner);
        // The spinner position is used directly as an index into TypefaceList, so the string array
        // and that list must stay the same length and order.
        MySpinnerAdapter fontAdapter = new MySpinnerAdapter(this, android.R.layout.simple_spinner_item,
                Arrays.asList(getResources().getStringArray(R.array.font_names)));
        fontAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        fontSpinner.setAdapter(fontAdapter);
        fontSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A Spinner also reports its initial position 0 when laid out; at that point the
                // null check skips it if nothing is selected.
                if (selectedTextObject != null)
                    selectedTextObject.setCurrentTypeFace(TypefaceList.getTypefaceList(PreCropper.this).get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        ((CheckBox) findViewById(R.id.upper_case_check_box)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (selectedTextObject != null) selectedTextObject.setUpperCase(isChecked);
            }
        });

        ((RadioGroup) findViewById(R.id.move_axis_radio_group)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each option carries its axis value ("FREE", "VERTICAL", "HORIZONTAL") as its tag
                currentTextMoveAxis = (String) group.findViewById(checkedId).getTag();
            }
        });

        ((SeekBar) findViewById(R.id.text_size_seek_bar)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is scaled by a tenth: progress 25 gives 2.5, and the test expects a
                // text size of 250 for that value.
                if (selectedTextObject != null) selectedTextObject.setTextSizeSeekBarValue(progress / 10f);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * Adds a new text when textToEdit is null, else replaces the text of textToEdit.
     */
    private void showTextInputDialog(final Text textToEdit) {
        TextInputDialog textInputDialog = new TextInputDialog(this);
        textInputDialog.setUseInfoTextView(true, getString(R.string.text_info));
        // In edit mode the input starts with the current text, so pressing OK unchanged keeps it.
        if (textToEdit != null) textInputDialog.getInput().setText(textToEdit.getText());
        textInputDialog.setOKEventListener(new TextInputDialog.OnTextInputOKEventListener() {
            @Override
            public void onEvent(String text) {
                // Empty input changes nothing; the dialog stays open for another try
                if (text.isEmpty()) return;
                if (textToEdit != null) {
                    textToEdit.setText(text);
                } else {
                    // The new Text gets the next id, the first typeface and a fresh
                    // StrokedTextView tied to the frame (the test shows the view ends up as a
                    // child of frameLayout), and it becomes the selection, so the controls act on
                    // it at once.
                    setSelectedTextObject(new Text(++textCount, text, TypefaceList.getTypefaceList(PreCropper.this).get(0),
                            new StrokedTextView(PreCropper.this), frameLayout,
                            ContextCompat.getDrawable(PreCropper.this, R.drawable.text_border), null, null, null));
                }
            }
        });
        // The title tells new from edit mode; the hint string is shown either way.
        textInputDialog.showDialog(getString(textToEdit == null ? R.string.new_text_title : R.string.edit_text_title),
                getString(R.string.text_hint));
    }

    private void showTextTuneDialog(final Text text) {
        // The dialog is seeded with the text's current values, so pressing OK without changes
        // reapplies the same values.
        TextTuneDialog.with(this)
                .setTitle(getString(R.string.tune_text))
                .setShadowColor(text.getShadowColor())
                .copyStrokeColorOf(text.getTextStrokeColor())
                .copyTextColorOf(text.getTextColor())
                .copyStrokeValueOf(text.getTextStrokeValue())
                .copyOpacityValueOf(text.getTextOpacityValue())
                .copyShadowRadiusValueOf(text.getShadowRadius())
                .copyShadowDXValueOf(text.getShadowDX())
                .copyShadowDYValueOf(text.getShadowDY())
                .setOnValuesApply(new OnTextTuneValuesApplyListener() {
                    @Override
                    public void onTextTuneValuesApply(float strokeValue, float textOpacity, int strokeColor, int textColor,
                                                      int shadowColor, int shadowDx, int shadowDy, int shadowRadius) {
                        text.setTextStrokeValue(strokeValue);
                        text.setTextOpacityValue(textOpacity);
                        text.setTextStrokeColor(strokeColor);
                        text.setTextColor(textColor);
                        // setShadowLayout takes radius, dx, dy and colour, an order different from
                        // the listener's parameters; the tune test sets each value differently to
                        // check that none are swapped.
                        text.setShadowLayout(shadowRadius, shadowDx, shadowDy, shadowColor);
                    }
                })
                .show();
    }

    private void showTextColorOptionsDialog(final Text text) {
        TextColorOptionsDialog.with(this)
                .setTitle(getString(R.string.text_colors))
                .copyTextColorOf(text.getTextColor())
                .copyShadowColorOf(text.getShadowColor())
                .setOnColorValuesApply(new OnTextColorOptionsValuesApplyListener() {
                    @Override
                    public void onTextColorOptionsValuesApply(int strokeColor, int textColor, int shadowColor) {
                        // Only text and shadow colours are applied here; the strokeColor argument
                        // goes unused, and stroke colour is set through the tune dialog.
                        text.setTextColor(textColor);
                        text.setShadowColor(shadowColor);
                    }
                })
                .show();
    }

    /**
     * Draws the photo with its texts into a JPEG under a new name, then goes back to the gallery.
     */
    private void savePicture() {
        // The bitmap takes the frame's on-screen pixel size, not the source image's resolution;
        // the frame must already be laid out, because createBitmap rejects a width or height of
        // zero.
        Bitmap bitmap = Bitmap.createBitmap(frameLayout.getWidth(), frameLayout.getHeight(), Bitmap.Config.ARGB_8888);
        frameLayout.draw(new Canvas(bitmap));
        // A name built from current epoch milliseconds makes each save a new file rather than
        // overwriting one.
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "poema_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            // Runs only after the stream was written without an IOException; on failure the editor
            // stays open, so the user can try again.
            finish();
        } catch (IOException e) {
            Log.e(TAG, "Could not save " + file, e);
            Toast.makeText(this, R.string.save_error, Toast.LENGTH_LONG).show();
        }
    }

    public Text getSelectedTextObject() {
        return selectedTextObject;
    }

    /**
     * Public so code outside the activity can move the selection, for example a touch on a text
     * view.
     */
    public void setSelectedTextObject(Text selectedTextObject) {
        this.selectedTextObject = selectedTextObject;
    }

    /**
     * Read by code outside this class; the vertical-drag test shows a VERTICAL value keeps a
     * dragged text's x fixed.
     */
    public String getCurrentTextMoveAxis() {
        return currentTextMoveAxis;
    }
}
