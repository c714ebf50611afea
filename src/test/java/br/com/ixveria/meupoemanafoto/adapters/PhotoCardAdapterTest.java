/*
 * Tests PhotoCardAdapter on its own, without an activity: two Photo models go into a RecyclerView
 * created from the application context, and each bound card must show the file name as its title
 * and the description below, in list order. Picasso is set up first because the adapter is handed
 * image paths, none of which exist on disk.
 */
package br.com.ixveria.meupoemanafoto.adapters;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import br.com.ixveria.meupoemanafoto.R;
import br.com.ixveria.meupoemanafoto.TestHost;
import br.com.ixveria.meupoemanafoto.models.Photo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PhotoCardAdapterTest {

    private static String textOf(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    @Test
    public void bindsOneCardPerPhotoWithNameAndDescription() {
        TestHost.setUpPicasso();
        Context context = RuntimeEnvironment.getApplication();
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(new PhotoCardAdapter(context, Arrays.asList(
                new Photo("file:///a.png", "a.png", "Primeira"),
                new Photo("file:///b.png", "b.png", "Segunda"))));
        // The list is never attached to a window, so no layout pass would run by itself; measuring
        // at 480 by 2000 and laying out by hand makes it create and bind views, with room for both
        // cards.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);

        assertEquals(2, list.getChildCount());
        assertEquals("a.png", textOf(list.getChildAt(0), R.id.title));
        assertEquals("Primeira", textOf(list.getChildAt(0), R.id.desc));
        assertEquals("b.png", textOf(list.getChildAt(1), R.id.title));
        assertEquals("Segunda", textOf(list.getChildAt(1), R.id.desc));
    }
}
