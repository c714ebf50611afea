package br.com.ixveria.meupoemanafoto.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.ixveria.meupoemanafoto.R;
import br.com.ixveria.meupoemanafoto.models.Photo;

import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Card list of photos with thumbnail, name and description; rows have no view types and no footer.
 */
public class PhotoCardAdapter extends RecyclerView.Adapter<PhotoCardAdapter.ViewHolderBurger> {

    private Context context;
    private List<Photo> photos;

    public PhotoCardAdapter(Context context, List<Photo> photos) {
        this.context = context;
        this.photos = photos;
    }

    @NonNull
    @Override
    public ViewHolderBurger onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Every row uses the same card layout, so viewType is not used.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_layout_b, parent, false);
        return new ViewHolderBurger(view, parent.getContext());
    }

    private int lastPosition = -1;

    @Override
    public void onBindViewHolder(@NonNull ViewHolderBurger burger, int position) {

        Photo photo = photos.get(position);
        if (photo != null) {
            // The image is loaded at full size, with no resize, unlike the grid thumbnails.
            Picasso.get().load(photo.getFilePath()).into(burger.ivTumb);
            burger.tvTitile.setText(photo.getFileName());
            burger.tvDesc.setText(photo.getFileDescription());

            // The listener does nothing, yet setting it still makes the card clickable and gives
            // the click feedback. A new listener is set on every bind.
            burger.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return this.photos.size();
    }

    class ViewHolderBurger extends RecyclerView.ViewHolder {

        Context context;
        ImageView ivTumb;
        TextView tvTitile;
        TextView tvDesc;

        ViewHolderBurger(View itemView, Context context) {
            super(itemView);
            this.context = context;

            ivTumb = itemView.findViewById(R.id.photo);
            tvTitile = itemView.findViewById(R.id.title);
            tvDesc = itemView.findViewById(R.id.desc);
        }
    }
}
