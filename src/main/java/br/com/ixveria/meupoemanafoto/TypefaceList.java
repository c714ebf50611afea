/*
 * Builds the ordered list of bundled typefaces that other code picks from by position, such as the
 * spinner adapter, which draws item i with typeface i. The list lives in one static field shared
 * by all callers. Each call clears it and reloads every font from resources, so each caller gets
 * back the same list object, and the next call replaces what that holder sees.
 */
package br.com.ixveria.meupoemanafoto;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.res.ResourcesCompat;

import java.util.ArrayList;

public class TypefaceList {

    private static ArrayList<Typeface> typefaceList = new ArrayList<>();

    Context context;

    public static ArrayList<Typeface> getTypefaceList(Context context) {

        // The list is shared, so rebuild it instead of appending to it on every call
        typefaceList.clear();

        // Order matters because callers index by position: this typeface is entry 0, and the
        // sixteen adds give valid indices 0 to 15.
        typefaceList.add(ResourcesCompat.getFont(context, R.font.veteran_typewriter));
        typefaceList.add(ResourcesCompat.getFont(context, R.font.arial));
        typefaceList.add(ResourcesCompat.getFont(context, R.font.adler));
        typefaceList.add(ResourcesCompat.getFont(context, R.font.black_chancery));
        typefaceList.add(ResourcesCompat.getFont(context, R.font.carbon_bl));
        typefaceList.add(ResourcesCompat.getFont(context, R.font.carolingia_bigfoot));
        typefaceList.add(ResourcesCompat.getFont(context, R.font.peterbuilt));
        typefaceList.add(ResourcesCompat.getFont(context, R.font.dancing_script));
        typefaceList.add(ResourcesCompat.getFont(context, R.font.good_dog_plain));
        typefaceList.add(ResourcesCompat.getFont(context, R.font.burnstown_dam));
        typefaceList.add(ResourcesCompat.getFont(context, R.font.comic_andy));
        typefaceList.add(ResourcesCompat.getFont(context, R.font.expressway_regular));
        typefaceList.add(ResourcesCompat.getFont(context, R.font.minya_nouvelle_regular));
        typefaceList.add(ResourcesCompat.getFont(context, R.font.mostly_mono));
        typefaceList.add(ResourcesCompat.getFont(context, R.font.blowbrush));
        typefaceList.add(ResourcesCompat.getFont(context, R.font.simplifica));

        return typefaceList;
    }
}
