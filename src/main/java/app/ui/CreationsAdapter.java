/*
 * Base adapter for the list of saved videos. The constructor scans the public Movies/PhotoToVideo
 * folder once. Each file whose name ends in mp4 is wrapped in a FileProvider content Uri; videos
 * keeps the display order and videoFiles maps each Uri back to its File. Binding shows the file
 * name and a Glide preview frame, and a tap opens the options dialog through
 * CreationOptionsClickListener.
 */
package app.ui;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.galnotor.videofromphotosmusic.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public abstract class CreationsAdapter extends RecyclerView.Adapter {

    /**
     * Within this class only the constructor fills these, so a later change in the folder shows up
     * only in a new adapter instance.
     */
    public ArrayList<Uri> videos = new ArrayList<>();
    public HashMap<Uri, File> videoFiles = new HashMap<>();

    public Context context;

    public CreationsAdapter(Context context) {
        this.context = context;

        File myDir=new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES),"PhotoToVideo");
        Log.d("VIDEO_APP", "MyCreationsRecyclerAdapter: "+myDir.exists());
        if (myDir.exists() && myDir.isDirectory()) {
            File[] fileList = myDir.listFiles();
            // listFiles returns null when the directory cannot be read
            if (fileList != null) {
                Log.d("VIDEO_APP", "MyCreationsRecyclerAdapter: "+fileList.length);
                // Walks the array backwards, so the list order is the reverse of what listFiles
                // returned, and listFiles guarantees no particular order.
                for (int i = fileList.length - 1; i >= 0 ; --i) {
                    File aFile = fileList[i];
                    // getUriForFile throws IllegalArgumentException for a file outside the
                    // provider's configured paths. It runs before the mp4 check, so every file in
                    // the folder must be covered.
                    Uri file = FileProvider.getUriForFile(context, "com.galnotor.videofromphotosmusic.fileprovider", aFile);
                    // The match is case-sensitive and has no dot, so a name ending in MP4 is
                    // skipped and one ending in xmp4 is kept.
                    if (file.getLastPathSegment().endsWith("mp4")) {
                        videos.add(file);
                        videoFiles.put(file, fileList[i]);
                    }
                }
            }
        }
    }

    @Override
    public final int getItemCount() {
        return videos.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.single_video_view, parent, false);
        return new VideoViewHolder(v);
    }


    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
        Log.d("VIDEO_APP", "onBindViewHolder: binding : " + videos.get(position));
        Uri video = videos.get(position);

        videoViewHolder.titleView.setText(video.getLastPathSegment());

        RequestManager requestManager = Glide.with(context);
        requestManager.asDrawable()
                .load(video)
                .centerCrop()
                .into(videoViewHolder.previewView);


        // The tag holds the adapter position so the click listener can find the matching Uri.
        videoViewHolder.previewView.setTag(position);
        videoViewHolder.previewView.setOnClickListener(new CreationOptionsClickListener(this));
    }

    public static final class VideoViewHolder extends RecyclerView.ViewHolder {
        public ImageView previewView;
        public TextView titleView;

        public VideoViewHolder(View itemView) {
            super(itemView);
            previewView = itemView.findViewById(R.id.video_preview_view);
            titleView = itemView.findViewById(R.id.video_title_view);
        }
    }
}
