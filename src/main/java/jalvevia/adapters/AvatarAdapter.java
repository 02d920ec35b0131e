/*
 * Lists avatar thumbnails in a RecyclerView. Each row's bitmap is loaded from folder plus the name
 * at that position, and a tap on the row reports the position to the listener, which the
 * constructor takes from the fragment.
 */
package jalvevia.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import caz.cartoon.jalvevia.Fragment.AvtarStickersFragment;
import caz.cartoon.jalvevia.R;

import avatar.AvatarUtils;

public class AvatarAdapter extends RecyclerView.Adapter {

    public Context context;

    public String folder;
    public String[] names;
    public OnAvatarSelectedListener listener;

    public interface OnAvatarSelectedListener{
        public void onAvatarClick(int index);
    }

    /**
     * The fragment argument becomes the listener, so taps land in that fragment; names fixes both
     * the item count and the file loaded for each row.
     */
    public AvatarAdapter(Context context, String _folder, String[] _names, AvtarStickersFragment fragment){
        this.context = context;

        this.names = _names;
        this.folder = _folder;
        this.listener = fragment;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        AvatarViewHolder avatarViewHolder = (AvatarViewHolder) holder;

        bindView(avatarViewHolder, position);
    }

    public void bindView(AvatarViewHolder holder, final int position){
        // The bitmap is loaded on every bind rather than cached, so scrolling back to a row loads
        // it again.
        Bitmap bmp = AvatarUtils.loadBitmap(context, folder, names[position]);
        holder.thumbnail.setImageBitmap(bmp);
        // The listener captures position as it was at bind time, and that index refers into names.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAvatarClick(position);
            }
        });
    }

    @Override
    public AvatarViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_avatar_item,parent,false);
        AvatarViewHolder holder = new AvatarViewHolder(view);
        return  holder;
    }

    @Override
    public int getItemCount() {
        return names.length;
    }

    public class AvatarViewHolder extends RecyclerView.ViewHolder{
        public ImageView thumbnail;

        public AvatarViewHolder(View itemView) {
            super(itemView);

            thumbnail = itemView.findViewById(R.id.iv_thumb);
        }
    }
}
