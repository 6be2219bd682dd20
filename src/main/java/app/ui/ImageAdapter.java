/*
 * Base adapter for the strip of selected images. It shows one circular Glide thumbnail per Uri,
 * followed by a trailing add-image item at position uris.size(). Every tap goes to
 * ImageItemClickListener, which reads the view tag to select an image or to open a picker.
 */
package app.ui;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.galnotor.videofromphotosmusic.R;
import com.galnotor.videofromphotosmusic.views.CircleImageView;

import java.util.ArrayList;

public abstract class ImageAdapter  extends RecyclerView.Adapter {

    public int selectedPosition = 0;
    public Context context;

    /**
     * The list is kept by reference, so changes the caller makes show up on the next rebind.
     */
    public ArrayList<Uri> uris;

    public ImageAdapter(Context context, ArrayList<Uri> uris) {
        this.context = context;
        this.uris = uris;
    }

    @Override
    public final int getItemCount() {
        // One extra slot for the add item: three images give four items, with the add item at
        // position 3.
        return uris.size() + 1;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.single_color_view_small, parent, false);
        return new ImageViewHolder(itemView);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageViewHolder circleHolder = (ImageViewHolder) holder;
        if (position < uris.size()) {
            RequestManager requestManager = Glide.with(context);
            requestManager.asDrawable()
                    .load(uris.get(position))
                    .centerCrop()
                    .circleCrop()
                    .into(circleHolder.imageView);
        } else {
            // The add slot sets its image explicitly because a recycled holder may still show a
            // thumbnail.
            circleHolder.imageView.setImageResource(R.drawable.add_image_drawable);
        }
        circleHolder.imageView.setTag(position);    // tag to get item to be highlighted
        // The add slot can also show as selected, when selectedPosition equals uris.size().
        circleHolder.imageView.setSelected(position == selectedPosition);
        circleHolder.imageView.setOnClickListener(new ImageItemClickListener(this));
    }

    public final class ImageViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView imageView;
        public ImageViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.single_circle_view);

        }
    }

    public final void updateUris(ArrayList<Uri> newUris) {
        uris = newUris;
        // Position -1 matches no item, so the highlight is cleared until the next tap.
        selectedPosition = -1;
        notifyDataSetChanged();
    }
}
