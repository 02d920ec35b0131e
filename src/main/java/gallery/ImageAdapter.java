/*
 * Shows one folder's GalleryImage list as a grid of uncaptioned pictures and reports each tap with
 * the holder, its position and the whole list.
 */
package gallery;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * The images of one folder; a click reports its position in the list.
 */
public class ImageAdapter extends RecyclerView.Adapter<ItemHolder> {
    public ArrayList<GalleryImage> images;
    public Context context;
    public ItemClickListener listener;

    public ImageAdapter(ArrayList<GalleryImage> images, Context context, ItemClickListener listener) {
        this.images = images;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The picture is a third of the screen width tall, 360 pixels on a 1080-pixel screen.
        return ItemHolder.create(context, context.getResources().getDisplayMetrics().widthPixels / 3, false);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        Glide.with(context).load(images.get(position).getPath()).into(holder.picture);
        // getAdapterPosition is read at tap time, so the position follows any moves after binding;
        // it is -1 (NO_POSITION) while the item is being removed.
        holder.itemView.setOnClickListener(v -> listener.onPicClicked(holder, holder.getAdapterPosition(), images));
    }

    @Override
    public int getItemCount() {
        return images.size();
    }
}
