/*
 * Builds a modal color picker. The Activity constructor inflates a layout, fills a four-column
 * grid with ColorSlot entries read from the color array resource through ColorGridAdapter, and
 * wraps the view in an AlertDialog. Callers get an instance from with(), chain the setters for
 * title, button text, colors and listener, and then call show(). The OK button only dismisses. The
 * adapter is handed the dialog itself, and the listener sits in a public field that this class
 * never calls on its own.
 */
package br.com.ixveria.meupoemanafoto.dialogs;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import br.com.ixveria.meupoemanafoto.R;
import br.com.ixveria.meupoemanafoto.adapters.ColorGridAdapter;
import br.com.ixveria.meupoemanafoto.models.ColorSlot;

import java.util.ArrayList;

public class ColorPickerDialog {

    /**
     * Starts empty so the adapter has a list at construction; the constructor replaces it right
     * after through setColorList.
     */
    private ArrayList<Object> colors = new ArrayList<>();

    private Context context;
    private android.app.AlertDialog.Builder builder;
    private android.app.Dialog dialog;
    private RecyclerView recyclerView;
    private TextView titleTV;
    private Button okBTN;

    private ColorGridAdapter colorGridAdapter;

    public OnColorPickedListener onColorPickedListener;

    /**
     * Order matters here: the adapter must exist before setColorList pushes data into it, and the
     * view must be fully wired before the builder wraps it.
     */
    private ColorPickerDialog(Activity ctxt) {

        this.context = ctxt;

        View contentView = ctxt.getLayoutInflater().inflate(R.layout.dialog_color_picker, null);
        titleTV = contentView.findViewById(R.id.title_text);

        okBTN = contentView.findViewById(R.id.action_ok);

        okBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        recyclerView = contentView.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        // Uses four columns, so for example a 10-entry color array lays out as rows of 4, 4 and 2.
        recyclerView.setLayoutManager(new GridLayoutManager(this.context, 4));

        colorGridAdapter = new ColorGridAdapter(this.context, colors, this);
        recyclerView.setAdapter(colorGridAdapter);
        setColorList(getColors());

        builder = new android.app.AlertDialog.Builder(ctxt);
        builder.setView(contentView);
        dialog = builder.create();
        // getWindow can return null, so the open/close animation is applied only when a window
        // exists.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setWindowAnimations(android.R.style.Animation_Dialog);
        }
    }

    /**
     * Leaves the views, adapter, builder and dialog unset, so only the Activity constructor,
     * reached through with(), yields an instance whose setters and show() work.
     */
    private ColorPickerDialog(Context ctxt) {

        this.context = ctxt;
    }

    /**
     * Wraps each int from R.array.color_array in a ColorSlot with 0 as its first argument, keeping
     * the resource order.
     */
    private ArrayList<Object> getColors () {

        int[] mColors = this.context.getResources().getIntArray(R.array.color_array);
        ArrayList<Object> list = new ArrayList<>();
        for (int color : mColors) {
            list.add(new ColorSlot(0, color));
        }
        return list;
    }

    public static ColorPickerDialog with(Activity ctxt) {

        return new ColorPickerDialog(ctxt);
    }

    /**
     * Sets the title on both the builder and the layout's own title view, and returns this for
     * chaining.
     */
    public ColorPickerDialog setTitle(String title) {

        builder.setTitle(title);
        titleTV.setText(title);
        return this;
    }

    public ColorPickerDialog setOnColorPicked(OnColorPickedListener listener) {

        onColorPickedListener = listener;
        return this;
    }

    /**
     * Stores the caller's list in the field and passes that same list to the adapter, and returns
     * this for chaining.
     */
    public ColorPickerDialog setColorList(ArrayList<Object> colors) {

        this.colors = colors;
        colorGridAdapter.setDataList(colors);
        return this;
    }

    public ColorPickerDialog setOkButtonText(String text) {

        okBTN.setText(text);
        return this;
    }

    public void show() {

        dialog.show();
    }

    public void dismiss() {

        dialog.dismiss();
    }

}
