/*
 * Shows sticker previews from a list of bitmaps. On the first tap of a row that has a preview, it
 * loads the full sticker from folder and the matching name, and hands it with the position to the
 * listener, which is the context given to the constructor.
 */
package jalvevia.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import caz.cartoon.jalvevia.R;

import loaders.BitmapLoader;

import java.util.ArrayList;

public class StickerAdapter extends RecyclerView.Adapter {

    public String folder;
    public String[] names;

    public Context context;

    public ArrayList<Bitmap> bitmaps;

    public OnStickerSelectedListener listener;

    // Cleared after the first handled click so further clicks are ignored
    public boolean enabled = true;

    /**
     * bitmaps and names are matched by index: bitmaps sets the item count, and names picks the
     * file loaded on tap.
     */
    public StickerAdapter(Context context, ArrayList<Bitmap> _bitmaps, String folder, String[] names){
        this.context = context;

        listener = (OnStickerSelectedListener) context;
        this.bitmaps = _bitmaps;
        this.folder = folder;
        this.names = names;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        StickerViewHolder stickerViewholder = (StickerViewHolder) holder;
        bindView(stickerViewholder, position);
    }

    public void bindView(StickerViewHolder hoder, final int position){
        hoder.setIsRecyclable(false);
        // A null entry leaves the image view empty, and the click handler below ignores it too.
        if(bitmaps.get(position) != null) {
            hoder.stickerView.setImageBitmap(bitmaps.get(position));
        }
        hoder.setIsRecyclable(false);
        hoder.stickerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                {
                    if(bitmaps.get(position) != null) {
                        if(enabled) {
                            enabled = false;
                            // The full bitmap is loaded synchronously inside the click from folder
                            // + "/" + the name, e.g. folder "s" and name "a.png" give "s/a.png".
                            listener.onStickerSelected(position, new BitmapLoader().load(context, folder + "/" + names[position]));
                        }
                    }
                }
            }
        });
    }

    @Override
    public StickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_sticker_item,parent,false);
        StickerViewHolder holder = new StickerViewHolder(view);
        return  holder;
    }

    /**
     * Rebinds every row; because the caller's list is kept by reference, bitmaps added to or
     * replaced in it show up.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Giving each position its own view type keeps RecyclerView from handing a holder made for one
     * position to another.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return bitmaps.size();
    }

    public class StickerViewHolder extends RecyclerView.ViewHolder{
        public ImageView stickerView;

        public StickerViewHolder(View itemView) {
            super(itemView);
            stickerView = itemView.findViewById(R.id.iv_sticker);
        }
    }

    public interface OnStickerSelectedListener{
        public void onStickerSelected(int position, Bitmap bitmap);
    }
}
