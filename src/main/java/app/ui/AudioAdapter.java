/*
 * Base RecyclerView adapter for the audio choice row. Position 0 is an add button, and each later
 * position p shows the circular icon of audioFiles.get(p - 1), whose name is looked up in
 * audioIcons. Taps go to AddAudioClickListener or AudioItemClickListener, which update
 * selectedPosition and rebind the row.
 */
package app.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.AndroidResourceSignature;
import com.galnotor.videofromphotosmusic.R;
import com.galnotor.videofromphotosmusic.views.CircleImageView;

public abstract class AudioAdapter extends RecyclerView.Adapter {

    /**
     * Holds an adapter position. Only icons at position 1 or later are marked selected, so the
     * start value 0 (the add slot) highlights nothing.
     */
    public int selectedPosition = 0;

    public AudioFileList audioFiles = new AudioFileList();

    public AudioIconMap audioIcons = new AudioIconMap();

    public Context context;

    public AudioAdapter(Context context) {
        this.context = context;
    }

    @Override
    public final int getItemCount() {
        // One extra item for the add slot; with four icons this gives 5. The count comes from
        // audioIcons but binding reads audioFiles, so both must hold the same names.
        return audioIcons.size() + 1;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.single_color_view_small, parent, false);
        return new AudioViewHolder(itemView);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AudioViewHolder audioHolder = (AudioViewHolder) holder;
        // Holders are recycled between the add slot and icon slots, so both branches set the
        // visibility of both child views.
        if (position == 0) {
            audioHolder.circleView.setVisibility(View.GONE);
            audioHolder.addButton.setVisibility(View.VISIBLE);
            audioHolder.addButton.setOnClickListener(new AddAudioClickListener(this));
        } else {
            audioHolder.circleView.setVisibility(View.VISIBLE);
            audioHolder.addButton.setVisibility(View.GONE);
            // Shift by one to skip the add slot: position 1 binds audioFiles index 0.
            String audioFile = audioFiles.get(position - 1);
            RequestManager requestManager = Glide.with(context);
            RequestBuilder<Drawable> request = requestManager.asDrawable();
            RequestBuilder<Drawable> iconRequest = request.load(audioIcons.get(audioFile));

            // resource signature: the app version key combined with the night-mode bits
            Key signature = AndroidResourceSignature.obtain(context);

            iconRequest.apply(new RequestOptions().signature(signature))
                    .centerCrop()
                    .circleCrop()
                    .into(audioHolder.circleView);

            audioHolder.circleView.setTag(position);    // tag to get item to be highlighted
            audioHolder.circleView.setSelected(position == selectedPosition);

            // A new listener is attached on each bind; on click it reads the tag back as the
            // selected position.
            audioHolder.circleView.setOnClickListener(new AudioItemClickListener(this));
        }

    }

    public final class AudioViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView circleView;
        public TextView addButton;
        public AudioViewHolder(View itemView) {
            super(itemView);

            circleView = itemView.findViewById(R.id.single_circle_view);
            addButton = itemView.findViewById(R.id.add_music_btn);
        }
    }
}
