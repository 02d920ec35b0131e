/*
 * Shows ImageFolder entries in a grid and forwards a tapped folder's path and name to the
 * ItemClickListener. The list is held by reference, so changes show once the caller notifies the
 * adapter.
 */
package gallery;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * The image folders, each with its cover, name and image count; a click reports the folder's path
 * and name.
 */
public class FolderAdapter extends RecyclerView.Adapter<ItemHolder> {
    public ArrayList<ImageFolder> folders;
    public Context context;
    public ItemClickListener listener;

    public FolderAdapter(ArrayList<ImageFolder> folders, Context context, ItemClickListener listener) {
        this.folders = folders;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The picture is half the screen width tall, for example 540 pixels on a 1080-pixel-wide
        // screen, and the cell adds the name and count rows below it.
        return ItemHolder.create(context, context.getResources().getDisplayMetrics().widthPixels / 2, true);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        ImageFolder folder = folders.get(position);
        Glide.with(context).load(folder.getCoverPath()).into(holder.picture);
        holder.name.setText(folder.getFolderName());
        holder.count.setText(String.valueOf(folder.getImageCount()));
        // The click captures the folder bound here, so when a holder is rebound its listener is
        // replaced with the new folder.
        holder.itemView.setOnClickListener(v -> listener.onFolderClicked(folder.getPath(), folder.getFolderName()));
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }
}
