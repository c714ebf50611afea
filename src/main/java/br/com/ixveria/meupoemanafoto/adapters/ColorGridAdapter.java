/*
 * Shows a grid of color swatches inside a color picker dialog, hands the tapped color to that
 * dialog's listener and then closes the dialog. Rows come from one list of objects: the String
 * marker "loading_more_progress_bar" stands for a loading row, and any other entry is treated as a
 * ColorSlot. getItemViewType decides the row kind, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder paints each swatch as a solid bitmap. The constructor keeps the
 * caller's list by reference, so the data methods change that list too.
 */
package br.com.ixveria.meupoemanafoto.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.ixveria.meupoemanafoto.R;
import br.com.ixveria.meupoemanafoto.dialogs.ColorPickerDialog;
import br.com.ixveria.meupoemanafoto.models.ColorSlot;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ColorGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    private final static int TYPE_HEADER = 0;
    private final static int TYPE_FOOTER = 1;
    private final static int TYPE_ITEM = 2;

    private ArrayList<Object> objects;
    private ColorPickerDialog colorPickerDialog;

    /**
     * Holds the last tapped slot and stays null until the first tap.
     */
    public ColorSlot currentColorSlot;

    public ColorGridAdapter(Context context, ArrayList<Object> objects, ColorPickerDialog colorPickerDialog) {
        this.context = context;
        this.objects = objects;
        this.colorPickerDialog = colorPickerDialog;
    }

    /**
     * Refills the same list object rather than swapping in the new one, then redraws every row.
     */
    public void setDataList(List<Object> list) {
        objects.clear();
        objects.addAll(0, list);
        notifyDataSetChanged();
    }

    /**
     * Skips the append when every item in list is already present, so the same page twice is a
     * no-op, and an empty list also does nothing. addAll puts the items at the end while the
     * insert is reported at position, so the two agree only when position equals the old size. For
     * example, 10 rows plus 5 new ones needs position 10, which gives rows 10 to 14.
     */
    public void appendMoreData(List<Object> list, int position) {
        if (!this.objects.containsAll(list)) {
            objects.addAll(list);
            notifyItemRangeChanged(0, list.size());
            notifyItemRangeInserted(position, list.size());
        }
    }

    public void clearData() {
        this.objects.clear();
        notifyDataSetChanged();
    }

    /**
     * Removes by index, so an index outside 0 to size-1 throws IndexOutOfBoundsException from the
     * list.
     */
    public void removeItem(int position) {
        this.objects.remove(position);
        notifyItemRemoved(position);
    }

    public int getListSize() {
        return objects.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every type other than TYPE_ITEM, TYPE_FOOTER included, gets the loading progress layout.
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_color_slot, parent, false);
            return new ImageGridViewHolder(view, parent.getContext());
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.loading_more_progress_bar, parent, false);
            return new FooterViewHolder(view, parent.getContext());
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {

        int type = getItemViewType(position);
        if (type == TYPE_ITEM) {
            final ImageGridViewHolder itemHolder = ((ImageGridViewHolder) holder);

            // The cast assumes every row that is not the loading marker is a ColorSlot; any other
            // object throws ClassCastException here.
            ColorSlot slot = (ColorSlot) objects.get(position);
            if (slot != null) {
                // Creates a tiny 20x20 bitmap filled entirely with the slot's color, which serves
                // as a flat swatch for the round image view.
                Bitmap bm = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
                bm.eraseColor(slot.getColor());
                itemHolder.colorIV.setImageBitmap(bm);
            }
        }
    }

    @Override
    public int getItemCount() {
        return this.objects.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The == compares references, so a row counts as the footer only when it is the very same
        // String instance as this literal. An equal String built at run time is treated as a
        // ColorSlot row.
        if (this.objects.get(position) == "loading_more_progress_bar") {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {

        Context context;

        private FooterViewHolder(View itemView, Context context) {
            super(itemView);
            this.context = context;
        }
    }

    class ImageGridViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        Context context;
        CircleImageView colorIV;

        ImageGridViewHolder(View itemView, Context context) {
            super(itemView);
            this.context = context;
            colorIV = itemView.findViewById(R.id.grid_image);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // NO_POSITION is -1, so taps on rows that were just removed or are waiting for layout
            // are ignored.
            if (getAdapterPosition() > RecyclerView.NO_POSITION) {
                // The cast runs before the instanceof check, so a row that is not a ColorSlot
                // throws here and the check never sees it.
                final ColorSlot slot = (ColorSlot) objects.get(getAdapterPosition());
                if (objects.get(getAdapterPosition()) instanceof ColorSlot) {
                    currentColorSlot = slot;
                    // The dialog's onColorPickedListener must already be set when a tap arrives,
                    // because it is called directly before the dialog is dismissed.
                    colorPickerDialog.onColorPickedListener.onColorPicked(currentColorSlot.getColor());
                    colorPickerDialog.dismiss();
                }
            }
        }
    }
}
