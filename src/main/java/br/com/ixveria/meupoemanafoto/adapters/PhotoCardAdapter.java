/*
 * Shows photos as cards with a thumbnail, file name and description, one card per entry of the
 * given list. The list is kept by reference and read directly in onBindViewHolder and
 * getItemCount, so changes to it show up only after the owner notifies the adapter.
 */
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

public class PhotoCardAdapter extends RecyclerView.Adapter<PhotoCardAdapter.CardViewHolder> {

    private Context context;
    private List<Photo> photos;

    public PhotoCardAdapter(Context context, List<Photo> photos) {
        this.context = context;
        this.photos = photos;
    }

    @NonNull
    @Override
    public CardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_layout_b, parent, false);
        return new CardViewHolder(view, parent.getContext());
    }

    private int lastPosition = -1;

    @Override
    public void onBindViewHolder(@NonNull CardViewHolder holder, int position) {

        // A null entry sets nothing, so a recycled card keeps whatever it showed from its previous
        // bind.
        Photo photo = photos.get(position);
        if (photo != null) {
            // No resize is requested, so Picasso decodes the image at its stored size to fit the
            // thumbnail view.
            Picasso.get().load(photo.getFilePath()).into(holder.ivThumb);
            holder.tvTitle.setText(photo.getFileName());
            holder.tvDesc.setText(photo.getFileDescription());

            holder.itemView.setOnClickListener(new View.OnClickListener() {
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

    class CardViewHolder extends RecyclerView.ViewHolder {

        Context context;
        ImageView ivThumb;
        TextView tvTitle;
        TextView tvDesc;

        CardViewHolder(View itemView, Context context) {
            super(itemView);
            this.context = context;

            // These ids must exist in card_layout_b. Otherwise findViewById returns null, and
            // binding throws when it sets the image or text.
            ivThumb = itemView.findViewById(R.id.photo);
            tvTitle = itemView.findViewById(R.id.title);
            tvDesc = itemView.findViewById(R.id.desc);
        }
    }
}
