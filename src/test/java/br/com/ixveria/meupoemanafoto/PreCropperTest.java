/*
 * Robolectric tests that drive PreCropper the way a user would, through its buttons, dialogs, seek
 * bars and hand-built touch events, on an activity built with the file URI of a PNG written in
 * setUp. Helpers answer the text input dialog, add a text and return the new selection, fetch the
 * latest alert dialog after idling, send single-pointer touches, and perform a two-finger pinch.
 * The tests cover adding, ignoring empty input and editing; controls doing nothing without a
 * selection; axis-limited dragging; pinch sizing; font, size and case controls; the tune and
 * colour dialogs mapping each value to the right property; and saving one new file before
 * finishing.
 */
package br.com.ixveria.meupoemanafoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import br.com.ixveria.meupoemanafoto.custom_views.StrokedTextView;
import br.com.ixveria.meupoemanafoto.dialogs.TextTuneDialog;
import br.com.ixveria.meupoemanafoto.models.Text;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PreCropperTest {

    private PreCropper activity;
    private FrameLayout frame;

    @Before
    public void setUp() throws Exception {
        TestHost.setUpPicasso();
        File picture = TestHost.writePicture(RuntimeEnvironment.getApplication(), "foto.png");
        activity = Robolectric.buildActivity(PreCropper.class,
                new Intent(Intent.ACTION_VIEW, Uri.fromFile(picture))).setup().get();
        frame = activity.findViewById(R.id.frame_layout);
    }

    /**
     * Uses the dialog the button just opened, fills its input and presses OK; it returns the
     * dialog so a caller can check whether it is still showing.
     */
    private Dialog answerTextInput(int buttonId, String input) {
        activity.findViewById(buttonId).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_text_title)).setText(input);
        dialog.findViewById(R.id.btn_ok).performClick();
        return dialog;
    }

    /**
     * A new text becomes the selection, so the getter returns the Text just created.
     */
    private Text addText(String input) {
        answerTextInput(R.id.add_text_button, input);
        return activity.getSelectedTextObject();
    }

    /**
     * Idles the main looper first, so work posted while the dialog opens has run before the dialog
     * is fetched.
     */
    private Dialog openDialog(int buttonId) {
        activity.findViewById(buttonId).performClick();
        TestHost.idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * One pointer at view-local x and y, with down time and event time equal and no meta state.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /**
     * The dialogs' colour grid cell at index i is expected to hold the i-th colour of this array.
     */
    private int paletteColor(int index) {
        return activity.getResources().getIntArray(R.array.color_array)[index];
    }

    @Test
    public void opensThePhotoFromTheIntentUnderTheWatermark() throws Exception {
        ImageView photo = activity.findViewById(R.id.photo);
        // Picasso decodes off the main thread and posts the result back, so this polls up to 40
        // times, sleeping 100 ms and then running 250 ms of main-looper time each round.
        for (int i = 0; i < 40 && !(photo.getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
        assertTrue(photo.getDrawable() instanceof BitmapDrawable);
        TextView waterMark = activity.findViewById(R.id.water_mark_text);
        assertEquals(activity.getString(R.string.app_name), waterMark.getText().toString());
        waterMark.draw(new Canvas(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        assertEquals(Color.WHITE, waterMark.getCurrentTextColor());
    }

    @Test
    public void addsSelectedTextIgnoresEmptyInputAndEdits() {
        int children = frame.getChildCount();
        Text text = addText("Meu verso");
        assertEquals(children + 1, frame.getChildCount());
        assertSame(frame, text.getStrokedTextView().getParent());
        assertEquals("Meu verso", text.getStrokedTextView().getText().toString());

        // Empty input must leave the dialog showing, add no view and keep the earlier selection.
        Dialog empty = answerTextInput(R.id.add_text_button, "");
        assertTrue(empty.isShowing());
        assertEquals(children + 1, frame.getChildCount());
        assertSame(text, activity.getSelectedTextObject());

        activity.findViewById(R.id.edit_text_button).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        EditText input = edit.findViewById(R.id.edit_text_title);
        assertEquals("Meu verso", input.getText().toString());
        input.setText("Outro verso");
        edit.findViewById(R.id.btn_ok).performClick();
        assertEquals("Outro verso", text.getText());
        assertEquals("Outro verso", text.getStrokedTextView().getText().toString());
    }

    @Test
    public void controlsDoNothingWithoutASelectedText() {
        addText("Verso");
        // A touch on the watermark should clear the selection.
        touch(activity.findViewById(R.id.water_mark_text), MotionEvent.ACTION_DOWN, 1, 1);
        assertNull(activity.getSelectedTextObject());

        // If any button below opened a dialog, the latest dialog would change, and the assertSame
        // would fail.
        Dialog before = ShadowDialog.getLatestDialog();
        activity.findViewById(R.id.edit_text_button).performClick();
        activity.findViewById(R.id.tune_text_button).performClick();
        activity.findViewById(R.id.text_colors_button).performClick();
        assertSame(before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void touchSelectsAndDragOnVerticalChangesOnlyY() {
        Text first = addText("Primeiro");
        Text second = addText("Segundo");
        StrokedTextView view = first.getStrokedTextView();
        // The click fires the radio group listener, which copies the button's tag into the axis
        // field.
        activity.findViewById(R.id.axis_vertical).performClick();
        assertEquals("VERTICAL", activity.getCurrentTextMoveAxis());
        float x = view.getX(), y = view.getY();

        // Down at (10,10), then move to (40,60): a shift of 30 in x and 50 in y, of which VERTICAL
        // keeps only the 50.
        touch(view, MotionEvent.ACTION_DOWN, 10, 10);
        assertSame(first, activity.getSelectedTextObject());
        touch(view, MotionEvent.ACTION_MOVE, 40, 60);

        assertEquals(x, view.getX(), 0.01f);
        assertEquals(y + 50, view.getY(), 0.01f);

        // A StrokedTextView outside the frame, given second as its owner, shows that a touch
        // selects whatever owner the view holds.
        StrokedTextView inflated = activity.getLayoutInflater().inflate(R.layout.dialog_text_tune, null)
                .findViewById(R.id.stroke_title_text);
        inflated.setOwnerTextObject(second);
        touch(inflated, MotionEvent.ACTION_DOWN, 1, 1);
        assertSame(second, activity.getSelectedTextObject());
    }

    /**
     * Pointer 0 stays at (0,0) while pointer 1 goes down at (200,200) and moves to 250, 300, 350
     * and 400 on the diagonal; the distance grows from about 283 to about 566, doubling, which
     * clears the test's 1.5x threshold.
     */
    private static void pinch(View view) {
        long t = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        ids[1].id = 1;
        touch(view, MotionEvent.ACTION_DOWN, 0, 0);
        for (int step = 0; step <= 4; step++) {
            MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
            at[1].x = at[1].y = 200 + 50 * step;
            // POINTER_DOWN must carry the index of the pointer going down, here 1 shifted into the
            // action's index bits; later steps are plain moves.
            int action = step == 0 ? MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT)
                    : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * step, action, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
        }
    }

    @Test
    public void pinchOnATextOrTheWatermarkChangesItsSize() {
        TextView text = addText("Verso").getStrokedTextView();
        TextView waterMark = activity.findViewById(R.id.water_mark_text);
        for (TextView view : new TextView[]{text, waterMark}) {
            float size = view.getTextSize();
            pinch(view);
            assertTrue(view.getTextSize() > size * 1.5f);
        }
    }
    @Test
    public void spinnerSetsTheTypefaceAtItsPosition() {
        Text text = addText("Verso");
        Spinner fonts = activity.findViewById(R.id.font_spinner);
        // The font array is expected to hold 16 names, one for each typeface.
        assertEquals(16, fonts.getCount());

        fonts.setSelection(5);
        // Spinner selection is delivered through the main looper, so the listener runs only after
        // this idle.
        TestHost.idle();

        assertSame(TypefaceList.getTypefaceList(activity).get(5), text.getCurrentTypeFace());
        assertSame(text.getCurrentTypeFace(), text.getStrokedTextView().getTypeface());
    }

    @Test
    public void seekBarAndCheckBoxChangeSizeAndCase() {
        Text text = addText("Verso");
        ((SeekBar) activity.findViewById(R.id.text_size_seek_bar)).setProgress(25);
        assertEquals(2.5f, text.getTextSizeSeekBarValue(), 0.001f);
        assertEquals(250f, text.getStrokedTextView().getTextSize(), 0.5f);

        activity.findViewById(R.id.upper_case_check_box).performClick();
        assertTrue(text.isUpperCase());
        assertTrue(text.getStrokedTextView().isAllCaps());
    }

    @Test
    public void tuneOkAppliesEachValueUnderItsOwnName() {
        Text text = addText("Verso");
        Dialog tune = openDialog(R.id.tune_text_button);
        ((SeekBar) tune.findViewById(R.id.stroke_seek_bar)).setProgress(7);
        ((SeekBar) tune.findViewById(R.id.text_opacity_seek_bar)).setProgress(50);
        ((SeekBar) tune.findViewById(R.id.shadow_radius_seek_bar)).setProgress(9);
        // Both offsets start at 0, so two plus clicks and one minus click give 2 and -1.
        tune.findViewById(R.id.shadow_x_plus_button).performClick();
        tune.findViewById(R.id.shadow_x_plus_button).performClick();
        tune.findViewById(R.id.shadow_y_minus_button).performClick();

        // The stroke colour button opens a second picker; choosing cell 3 must close it and hold
        // palette colour 3 until OK.
        tune.findViewById(R.id.stroke_color_button).performClick();
        TestHost.idle();
        Dialog picker = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(tune, picker);
        RecyclerView grid = picker.findViewById(R.id.recycler_view);
        grid.getChildAt(3).performClick();
        assertFalse(picker.isShowing());

        // Text colour and shadow colour are left untouched, so the seeded white and black must
        // survive the OK.
        tune.findViewById(R.id.action_ok).performClick();

        assertEquals(7f, text.getTextStrokeValue(), 0.001f);
        assertEquals(0.5f, text.getTextOpacityValue(), 0.001f);
        assertEquals(paletteColor(3), text.getTextStrokeColor());
        assertEquals(Color.WHITE, text.getTextColor());
        assertEquals(9, text.getShadowRadius());
        assertEquals(2, text.getShadowDX());
        assertEquals(-1, text.getShadowDY());
        assertEquals(Color.BLACK, text.getShadowColor());
        // Beyond the model, the view's outline and shadow radius must follow as well.
        assertEquals(7f, text.getStrokedTextView().getOutlineSize(), 0.001f);
        assertEquals(9f, text.getStrokedTextView().getShadowRadius(), 0.001f);
    }

    @Test
    public void tuneStrokeBarTakesTheMaximumItIsGiven() {
        final float[] applied = new float[1];
        TextTuneDialog.with(activity).setMaxStrokeValue(20)
                .setOnValuesApply((stroke, opacity, strokeColor, textColor, shadowColor, dx, dy, radius) -> applied[0] = stroke)
                .show();
        Dialog tune = ShadowAlertDialog.getLatestAlertDialog();
        ((SeekBar) tune.findViewById(R.id.stroke_seek_bar)).setProgress(15);
        tune.findViewById(R.id.action_ok).performClick();
        assertEquals(15f, applied[0], 0.001f);
    }

    @Test
    public void colorsOkAppliesTextAndShadowColors() {
        Text text = addText("Verso");
        Dialog colors = openDialog(R.id.text_colors_button);
        ((RecyclerView) colors.findViewById(R.id.text_color_recycler_view)).getChildAt(2).performClick();
        ((RecyclerView) colors.findViewById(R.id.shadow_color_recycler_view)).getChildAt(3).performClick();
        colors.findViewById(R.id.action_ok).performClick();

        assertEquals(paletteColor(2), text.getTextColor());
        assertEquals(paletteColor(2), text.getStrokedTextView().getTextColor());
        assertEquals(paletteColor(3), text.getShadowColor());
    }

    @Test
    public void saveWritesOneMorePictureAndReturns() {
        addText("Verso");
        File folder = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // The count includes foto.png written in setUp, so only the difference matters.
        int before = folder.listFiles().length;

        activity.findViewById(R.id.save_button).performClick();

        assertEquals(before + 1, folder.listFiles().length);
        // finish() runs only after a successful write, so a finishing activity also shows that no
        // IOException was hit.
        assertTrue(activity.isFinishing());
    }
}
