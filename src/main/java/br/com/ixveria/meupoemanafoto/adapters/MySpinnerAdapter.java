/*
 * Spinner adapter that shows each entry in its own typeface, drawing item i with entry i of
 * TypefaceList. The string list and TypefaceList must share order and length, since a position
 * past the last typeface throws IndexOutOfBoundsException.
 */
package br.com.ixveria.meupoemanafoto.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v4.content.res.ResourcesCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import br.com.ixveria.meupoemanafoto.R;
import br.com.ixveria.meupoemanafoto.TypefaceList;

import java.util.List;

public class MySpinnerAdapter  extends ArrayAdapter<String>
{
    private Typeface font;

    public MySpinnerAdapter(@NonNull Context context, int resource, List<String> objects)
    {
        super(context, resource, objects);
        this.font = ResourcesCompat.getFont(context, R.font.adler);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent)
    {
        TextView view = (TextView) super.getView(position, convertView, parent);
        // Each call reloads the whole typeface list from resources and then uses one entry.
        view.setTypeface(TypefaceList.getTypefaceList(getContext()).get(position));

        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent)
    {
        TextView view = (TextView) super.getDropDownView(position, convertView, parent);
        // The drop-down rows follow the same position-to-typeface mapping as the closed spinner
        // view.
        view.setTypeface(TypefaceList.getTypefaceList(getContext()).get(position));

        return view;
    }
}
