/*
 * Shows a dialog for choosing text and shadow colors with a live preview. Two horizontal lists
 * share one ColorSlot list built from the color array resource. A pick in either list updates the
 * textColor or shadowColor field through its setter, which restyles the preview TextView. Pressing
 * OK sends strokeColor, textColor and shadowColor to every registered listener in registration
 * order, then dismisses. Instances come from with(Activity), and the setters or copy methods can
 * run before show() to seed the preview.
 */
package br.com.ixveria.meupoemanafoto.dialogs;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import br.com.ixveria.meupoemanafoto.R;
import br.com.ixveria.meupoemanafoto.adapters.ColorHorizontalListAdapter;
import br.com.ixveria.meupoemanafoto.models.ColorSlot;

import java.util.ArrayList;

public class TextColorOptionsDialog {

    private Context context;
    private android.app.AlertDialog.Builder builder;
    private android.app.Dialog dialog;

    private TextView titleTV;
    private TextView previewTextTV;

    private RecyclerView textColorRecyclerView;
    private RecyclerView shadowColorRecyclerView;

    private Button okBTN;

    private Button strokeColorBTN;
    private Button textColorBTN;
    private Button shadowColorBTN;

    /**
     * Defaults are a transparent stroke, white text and a black shadow; OK reports these when
     * nothing is picked or copied in.
     */
    private int strokeColor = Color.TRANSPARENT;
    private int textColor = Color.WHITE;
    private int shadowColor = Color.BLACK;

    /**
     * Kept as a list because each setOnColorValuesApply call appends, so a listener added twice is
     * notified twice.
     */
    private ArrayList<OnTextColorOptionsValuesApplyListener> onTextColorOptionsValuesApplyListeners = new ArrayList<>();

    private TextColorOptionsDialog(Activity ctxt) {

        this.context = ctxt;

        View contentView = ctxt.getLayoutInflater().inflate(R.layout.dialog_text_color_options, null);
        titleTV = contentView.findViewById(R.id.title_text);

        previewTextTV = contentView.findViewById(R.id.preview_text);
        // The preview starts from the default field values, so it matches what OK would report
        // before any pick.
        previewTextTV.setTextColor(textColor);
        // A radius of 8 with zero dx and dy draws the shadow as an even glow centered under the
        // text; every later shadow update reuses these numbers.
        previewTextTV.setShadowLayer(8, 0, 0, shadowColor);

        okBTN = contentView.findViewById(R.id.action_ok);

        okBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Listeners get the values current at click time, so a pick made just before OK is
                // included. The dialog is dismissed only after all listeners return, so a listener
                // that throws keeps it open.
                for (OnTextColorOptionsValuesApplyListener listener : onTextColorOptionsValuesApplyListeners) {
                    listener.onTextColorOptionsValuesApply(strokeColor, textColor, shadowColor);
                }
                dismiss();
            }
        });

        // One list is shared by both adapters, so the text and shadow rows offer the same colors
        // in resource order.
        int[] mColors = this.context.getResources().getIntArray(R.array.color_array);
        ArrayList<Object> list = new ArrayList<>();
        for (int color : mColors) {
            list.add(new ColorSlot(0, color));
        }

        textColorRecyclerView = contentView.findViewById(R.id.text_color_recycler_view);
        textColorRecyclerView.setHasFixedSize(true);
        textColorRecyclerView.setLayoutManager(new LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false));

        ColorHorizontalListAdapter textAdapter = new ColorHorizontalListAdapter(this.context, list);
        textAdapter.setOnColorPickerListener(new OnColorPickedListener() {
            @Override
            public void onColorPicked(int color) {
                textColor = color;
                // Routes the pick through setTextColor so the preview repaints with the chosen
                // text color.
                setTextColor(textColor);
            }
        });
        textColorRecyclerView.setAdapter(textAdapter);

        shadowColorRecyclerView = contentView.findViewById(R.id.shadow_color_recycler_view);
        shadowColorRecyclerView.setHasFixedSize(true);
        shadowColorRecyclerView.setLayoutManager(new LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false));

        ColorHorizontalListAdapter shadowAdapter = new ColorHorizontalListAdapter(this.context, list);
        shadowAdapter.setOnColorPickerListener(new OnColorPickedListener() {
            @Override
            public void onColorPicked(int color) {
                shadowColor = color;
                // Routes the pick through setShadowColor so the preview's shadow layer is redrawn
                // in the chosen color.
                setShadowColor(shadowColor);
            }
        });

        shadowColorRecyclerView.setAdapter(shadowAdapter);

        builder = new android.app.AlertDialog.Builder(ctxt);
        builder.setView(contentView);
        dialog = builder.create();
        // getWindow can return null, so the animation is set only when a window exists.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setWindowAnimations(android.R.style.Animation_Dialog);
        }
    }

    /**
     * Leaves every view, the builder and the dialog unset; only the Activity path through with()
     * gives a usable dialog.
     */
    private TextColorOptionsDialog(Context ctxt) {

        this.context = ctxt;
    }

    public static TextColorOptionsDialog with(Activity ctxt) {

        return new TextColorOptionsDialog(ctxt);
    }

    public TextColorOptionsDialog setTitle(String title) {

        builder.setTitle(title);
        titleTV.setText(title);
        return this;
    }

    public TextColorOptionsDialog setOnColorValuesApply(OnTextColorOptionsValuesApplyListener listener) {

        onTextColorOptionsValuesApplyListeners.add(listener);
        return this;
    }

    /**
     * Has the same effect as setTextColor: it seeds both the field and the preview, for example
     * from an existing text's color before show().
     */
    public TextColorOptionsDialog copyTextColorOf(int color) {

        textColor = color;
        previewTextTV.setTextColor(textColor);
        return this;
    }

    public TextColorOptionsDialog setTextColor(int color) {

        textColor = color;
        previewTextTV.setTextColor(textColor);
        return this;
    }

    /**
     * Has the same effect as setShadowColor: it redraws the preview shadow in the given color with
     * radius 8 and no offset.
     */
    public TextColorOptionsDialog copyShadowColorOf(int color) {

        shadowColor = color;
        previewTextTV.setShadowLayer(8, 0, 0, shadowColor);
        return this;
    }

    public TextColorOptionsDialog setShadowColor(int color) {

        shadowColor = color;
        previewTextTV.setShadowLayer(8, 0, 0, shadowColor);
        return this;
    }

    public void show() {

        dialog.show();
    }

    public void dismiss() {

        dialog.dismiss();
    }
}
