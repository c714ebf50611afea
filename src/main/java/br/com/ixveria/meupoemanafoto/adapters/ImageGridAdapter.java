/*
 * Shows saved photos as a grid of round thumbnails labelled with file names and sends taps and
 * long presses to the hosting MainActivity. Rows come from one list in which the String
 * "loading_more_progress_bar" marks a loading row and any other entry is treated as a Photo. A tap
 * opens sharing for that photo. A long press opens an options dialog whose share and delete
 * buttons call back into the activity. The holders cast their context, taken from the parent view,
 * to MainActivity and Activity, so the RecyclerView must sit in a MainActivity.
 */
package br.com.ixveria.meupoemanafoto.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.ixveria.meupoemanafoto.MainActivity;
import br.com.ixveria.meupoemanafoto.R;
import br.com.ixveria.meupoemanafoto.dialogs.OnCustomDialogButtonClick;
import br.com.ixveria.meupoemanafoto.dialogs.ViewPhotoOptionsDialog;
import br.com.ixveria.meupoemanafoto.models.Photo;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ImageGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    private final static int TYPE_HEADER = 0;
    private final static int TYPE_FOOTER = 1;
    private final static int TYPE_ITEM = 2;
    private int lastPosition = -1;

    private List<Object> imageList;

    public ImageGridAdapter(Context context, List<Object> imageList) {
        this.context = context;
        this.imageList = imageList;
    }

    /**
     * Keeps the same list object: it is cleared, refilled from list and then every row is redrawn.
     */
    public void setDataList(List<Object> list) {
        imageList.clear();
        imageList.addAll(0, list);
        notifyDataSetChanged();
    }

    /**
     * An empty list, or one whose items are all present already, adds nothing. Otherwise the items
     * go to the end while the insert is reported at position, which must therefore be the old
     * size; for example, 20 photos plus 10 more uses position 20, giving rows 20 to 29.
     */
    public void appendMoreData(List<Object> list, int position) {
        if (!this.imageList.containsAll(list)) {
            imageList.addAll(list);
            notifyItemRangeChanged(0, list.size());
            notifyItemRangeInserted(position, list.size());
        }
    }

    public void clearData() {
        this.imageList.clear();
        notifyDataSetChanged();
    }

    /**
     * An index outside 0 to size-1 throws IndexOutOfBoundsException from the list.
     */
    public void removeItem(int position) {
        this.imageList.remove(position);
        notifyItemRemoved(position);
    }

    public int getListSize() {
        return imageList.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any type other than TYPE_ITEM gets the loading progress layout.
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_image_grid_item, parent, false);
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

            // This cast assumes the row holds a Photo; getItemViewType has already routed the
            // loading marker elsewhere.
            Photo photo = (Photo) imageList.get(position);
            if (photo != null) {
                // Picasso loads the file path in the background, scales it to 200x200 with a
                // center crop and shows it without a fade-in. A recycled holder gets the new
                // request, which replaces any earlier one for the same image view.
                Picasso.get().load(photo.getFilePath()).resize(200, 200).noFade().centerCrop().into(itemHolder.imageIV);
                itemHolder.imageLabelTV.setText(photo.getFileName());
            }
        }
    }

    @Override
    public int getItemCount() {
        return imageList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The == compares references, so only the same String instance as this literal is treated
        // as the loading row.
        if (this.imageList.get(position) == "loading_more_progress_bar") {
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

    class ImageGridViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        Context context;
        CircleImageView imageIV;
        TextView imageLabelTV;

        ImageGridViewHolder(View itemView, Context context) {
            super(itemView);
            this.context = context;
            imageIV = itemView.findViewById(R.id.grid_image);
            imageLabelTV = itemView.findViewById(R.id.image_label);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {

            // NO_POSITION is -1, so taps on rows whose position is no longer known are ignored.
            if (getAdapterPosition() > RecyclerView.NO_POSITION) {
                final Photo photo = (Photo) imageList.get(getAdapterPosition());
                if (imageList.get(getAdapterPosition()) instanceof Photo) {
                    ((MainActivity) context).goShareImage(photo, getAdapterPosition());
                }
            }
        }

        @Override
        public boolean onLongClick(View v) {

            // Returning true consumes the long press, so a plain click does not also fire. A row
            // with no valid position returns false instead.
            if (getAdapterPosition() > RecyclerView.NO_POSITION) {
                final Photo photo = (Photo) imageList.get(getAdapterPosition());
                if (imageList.get(getAdapterPosition()) instanceof Photo) {

                    // Builds the dialog with the photo and two callbacks, then shows it. The
                    // callbacks run later, when a dialog button is pressed.
                    ViewPhotoOptionsDialog
                            .with((Activity) context)
                            .setPhoto(photo)
                            .setOnShareClickListener(new OnCustomDialogButtonClick() {
                                @Override
                                public void OnCustomDialogButtonClicked(View view) {
                                    ((MainActivity) context).sharePhoto(photo.getFileName());
                                }
                            })
                            .setOnDeleteClickListener(new OnCustomDialogButtonClick() {
                                // getAdapterPosition is read when Delete is pressed, not when the
                                // dialog opened. It gives the row's position at that moment, or -1
                                // if the row has been removed since.
                                @Override
                                public void OnCustomDialogButtonClicked(View view) {
                                    ((MainActivity)context).deleteImageByPath(photo.getFileName(), getAdapterPosition());
                                }
                            })
                            .show()
                    ;
                }
                return true;
            }

            return false;
        }
    }
}
