/*
 * Shows a row of color swatches built from color strings, with one marked as selected. A tap moves
 * the selection, redraws all rows so the mark follows, and then tells the listener, which is the
 * context passed to the constructor.
 */
package jalvevia.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import caz.cartoon.jalvevia.R;

public class ColorAdapter extends RecyclerView.Adapter {

    public String[] colors;
    /**
     * Starts at 0, so the first color is marked selected before any tap.
     */
    public int selectedIndex = 0;
    public OnColorSelectedListener listener;

    public interface OnColorSelectedListener{
        public void onColorClick(int index);
    }

    public ColorAdapter(Context context, String[] _colors){
        colors=_colors;
        // The context must implement OnColorSelectedListener, otherwise this cast throws
        // ClassCastException.
        listener = (OnColorSelectedListener) context;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ColorViewHolder viewHolder = (ColorViewHolder) holder;
        bindView(viewHolder, position);
    }

    public int getSelectedIndex(){
        return selectedIndex;
    }

    public void bindView(ColorViewHolder holder, final int position){
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so every
        // entry in colors must be a valid color string.
        holder.circleView.setColorFilter(Color.parseColor(colors[position]), PorterDuff.Mode.SRC_ATOP);
        holder.setIsRecyclable(false);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: tapping item 3 sets selectedIndex to 3, and the full refresh rebinds
                // each row, showing the mark on 3 and hiding it on 0.
                selectedIndex=position;
                notifyDataSetChanged();
                listener.onColorClick(position);
            }
        });
        if(selectedIndex==position){
            holder.selectedMark.setVisibility(View.VISIBLE);
        } else {
            holder.selectedMark.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public ColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_color_item,parent,false);
        ColorViewHolder holder = new ColorViewHolder(view);
        return  holder;
    }



    /**
     * This does not notify the adapter, so the mark moves only after the next rebind.
     */
    public void setSelectedIndex(int newIndex){
        selectedIndex = newIndex;
    }

    @Override
    public int getItemCount() {
        return colors.length;
    }

    public class ColorViewHolder extends RecyclerView.ViewHolder{
        public ImageView circleView;
        public ImageView selectedMark;

        public ColorViewHolder(View itemView) {
            super(itemView);

            circleView = itemView.findViewById(R.id.iv_circle);
            selectedMark = itemView.findViewById(R.id.iv_selected);
        }
    }
}
