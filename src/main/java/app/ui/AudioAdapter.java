package app.ui;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.galnotor.videofromphotosmusic.R;
import com.galnotor.videofromphotosmusic.views.CircleImageView;

import java.util.UUID;

/**
 * Audio picker list. Row 0 is the "add" button, and rows 1..n each show one built-in track, so
 * list index = row - 1.
 */
public abstract class AudioAdapter extends RecyclerView.Adapter {

    /**
     * Holds a row, not a list index. Row 0 is the add button.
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
        // One extra row for the leading add button, so four icons give five rows.
        return audioIcons.size() + 1;
    }

    @Override
    public final RecyclerView.ViewHolder e(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.single_color_view_small, parent, false);
        return new AudioViewHolder(itemView);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AudioViewHolder audioHolder = (AudioViewHolder) holder;
        if (position == 0) {
            audioHolder.circleView.setVisibility(View.GONE);
            audioHolder.addButton.setVisibility(View.VISIBLE);
            audioHolder.addButton.setOnClickListener(new AddAudioClickListener(this));
        } else {
            audioHolder.circleView.setVisibility(View.VISIBLE);
            audioHolder.addButton.setVisibility(View.GONE);
            // Shifted by one because row 0 is the add button: row 1 reads index 0.
            String audioFile = audioFiles.get(position - 1);
            RequestManager requestManager = Glide.with(context);
            RequestBuilder<Drawable> request = new RequestBuilder<>(requestManager.glide, requestManager,
                    Drawable.class, requestManager.context);
            RequestBuilder<Drawable> iconRequest = request.z(audioIcons.get(audioFile));

            // resource signature: the app version key combined with the night-mode bits
            Context requestContext = request.Q;
            String packageName = requestContext.getPackageName();
            // Looked up by package name. On a miss the key is built below and stored with
            // putIfAbsent.
            d2.f_2 versionKey = (d2.f_2) y2.b_2.a.get(packageName);
            if (versionKey == null) {
                PackageInfo packageInfo;
                try {
                    packageInfo = requestContext.getPackageManager()
                            .getPackageInfo(requestContext.getPackageName(), 0);
                } catch (PackageManager.NameNotFoundException e) {
                    Log.e("AppVersionSignature", "Cannot resolve info for" + requestContext.getPackageName(), e);
                    packageInfo = null;
                }
                // If the package cannot be resolved, a random UUID is used instead of the version
                // code, so the key is unique to this lookup.
                String version = packageInfo != null
                        ? String.valueOf(packageInfo.versionCode)
                        : UUID.randomUUID().toString();
                y2.d_2 newKey = new y2.d_2(version);
                // putIfAbsent returns a key stored earlier, if there is one. Only when it returns
                // null does the new key become the one in use.
                versionKey = (d2.f_2) y2.b_2.a.putIfAbsent(packageName, newKey);
                if (versionKey == null) {
                    versionKey = newKey;
                }
            }
            // 0x30 is Configuration.UI_MODE_NIGHT_MASK. Keeping only these bits gives day and
            // night their own signatures.
            int nightMode = requestContext.getResources().getConfiguration().uiMode & 0x30;
            y2.a_2 signature = new y2.a_2(nightMode, versionKey);

            iconRequest.a(new v2.h_2().m(signature))
                    .b()
                    .i()
                    .into(audioHolder.circleView);

            audioHolder.circleView.setTag(position);    // tag to get item to be highlighted
            // Set on every bind, true or false, because recycled holders keep the state from their
            // last row.
            audioHolder.circleView.setSelected(position == selectedPosition);

            // The listener reads the row from the tag set above.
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
