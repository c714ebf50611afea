/*
 * Shows a horizontal strip of color swatches and passes the tapped color to an optional listener,
 * without closing anything. Rows share one list of objects: the String "loading_more_progress_bar"
 * marks a loading row, and every other entry is treated as a ColorSlot. getItemViewType picks the
 * row kind, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills each
 * swatch with a solid bitmap. The constructor keeps the caller's list by reference, so the data
 * methods change that list.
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
import br.com.ixveria.meupoemanafoto.dialogs.OnColorPickedListener;
import br.com.ixveria.meupoemanafoto.models.ColorSlot;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ColorHorizontalListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    private final static int TYPE_HEADER = 0;
    private final static int TYPE_FOOTER = 1;
    private final static int TYPE_ITEM = 2;

    private ArrayList<Object> objects;

    private OnColorPickedListener onColorPickedListener;

    /**
     * Holds the last tapped slot and stays null until the first tap.
     */
    public ColorSlot currentColorSlot;

    /**
     * This can be set at any time. Taps made before it is set, or after null is passed, still
     * update currentColorSlot but report to no one.
     */
    public void setOnColorPickerListener(OnColorPickedListener onColorPickedListener) {
        this.onColorPickedListener = onColorPickedListener;
    }

    public ColorHorizontalListAdapter(Context context, ArrayList<Object> objects) {
        this.context = context;
        this.objects = objects;
    }

    /**
     * Clears and refills the same list object, so a caller holding it sees the new contents.
     */
    public void setDataList(List<Object> list) {
        objects.clear();
        objects.addAll(0, list);
        notifyDataSetChanged();
    }

    /**
     * Does nothing when every item of list is already present, or when list is empty. The items
     * are added at the end but the insert is reported at position, so position must be the old
     * size; for example, 8 rows plus 4 new ones gives inserted rows 8 to 11.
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
     * An index outside 0 to size-1 throws IndexOutOfBoundsException before any notification is
     * sent.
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
        // Any view type other than TYPE_ITEM gets the loading progress layout.
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_horizontal_color_slot, parent, false);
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

            ColorSlot slot = (ColorSlot) objects.get(position);
            if (slot != null) {
                // Creates a 20x20 bitmap painted in the slot's color and uses it as the swatch
                // image.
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
        // The == compares identity, not content, so only the same String instance as this literal
        // marks the loading row.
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
            // NO_POSITION is -1, so this ignores taps on rows whose position is no longer known.
            if (getAdapterPosition() > RecyclerView.NO_POSITION) {
                // Casts before the instanceof test, so a non-ColorSlot row throws here.
                final ColorSlot slot = (ColorSlot) objects.get(getAdapterPosition());
                if (objects.get(getAdapterPosition()) instanceof ColorSlot) {
                    currentColorSlot = slot;

                    // Without a listener, the tap only updates currentColorSlot.
                    if (onColorPickedListener != null) {
                        onColorPickedListener.onColorPicked(currentColorSlot.getColor());
                    }
                }
            }
        }
    }
}
