/*
 * Robolectric tests for MainActivity that run against real files: two small PNGs are written into
 * the Pictures folder before the activity is built, so its first onResume lists them. They check
 * that the grid shows names in sorted order, that a tap sends a chooser wrapping an ACTION_SEND
 * with a FileProvider URI and the read-grant flag, that delete in the long-press dialog removes
 * both file and row, and that a picker result is forwarded to PreCropper.
 */
package br.com.ixveria.meupoemanafoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;
    private RecyclerView grid;
    private File first, second;

    @Before
    public void setUp() throws Exception {
        // Runs before the activity is built, so any Picasso call during its setup finds a
        // provider.
        TestHost.setUpPicasso();
        // The a_ and b_ prefixes fix the expected order after the activity's name sort.
        first = TestHost.writePicture(RuntimeEnvironment.getApplication(), "a_poema.png");
        second = TestHost.writePicture(RuntimeEnvironment.getApplication(), "b_poema.png");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs posted main-thread work so the grid has laid out its child views before the tests
        // read them.
        TestHost.idle();
        grid = activity.findViewById(R.id.recycler_view);
    }

    private String labelAt(int position) {
        return ((TextView) grid.getChildAt(position).findViewById(R.id.image_label)).getText().toString();
    }

    @Test
    public void gridShowsSavedPicturesByName() {
        assertEquals(2, grid.getChildCount());
        assertEquals("a_poema.png", labelAt(0));
        assertEquals("b_poema.png", labelAt(1));
    }

    @Test
    public void tapSharesTheFileThroughAChooser() {
        // Child 1 is the second file, so the shared URI must point to second.
        grid.getChildAt(1).performClick();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getType().startsWith("image/"));
        // The expected URI is built with the same authority and file, so a mismatch in either
        // changes the result.
        assertEquals(FileProvider.getUriForFile(activity, "br.com.ixveria.meupoemanafoto.fileprovider", second),
                send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void deleteInLongPressDialogRemovesFileAndRow() {
        grid.getChildAt(0).performLongClick();
        // Delete lives in the dialog the long press opened, fetched here as the most recent alert
        // dialog.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.action_delete).performClick();
        TestHost.idle();

        assertFalse(first.exists());
        assertTrue(second.exists());
        // Only the first row should go: one item remains, and it is b_poema.png.
        assertEquals(1, grid.getAdapter().getItemCount());
        assertEquals("b_poema.png", labelAt(0));
    }

    @Test
    public void pickedImageOpensPreCropperWithItsUri() {
        activity.findViewById(R.id.new_photo_button).performClick();
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        assertEquals("image/*", request.getType());

        // Any content URI works here: the activity only forwards it and never opens it.
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // Simulates the picker returning RESULT_OK with the chosen URI as data.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(picked));

        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreCropper.class.getName(), editor.getComponent().getClassName());
        assertEquals(picked, editor.getData());
    }
}
