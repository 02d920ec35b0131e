/*
 * Builds grid cells in code rather than from XML: create lays out a vertical LinearLayout, and the
 * private constructor finds the views inside it by child index.
 */
package gallery;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A grid cell: a square picture, and under it a name and a count when the cell shows a folder.
 */
public class ItemHolder extends RecyclerView.ViewHolder {
    public ImageView picture;
    public TextView name;
    public TextView count;

    private ItemHolder(LinearLayout cell, boolean withText) {
        super(cell);
        // Children are read by position, so create must add the picture first and then the name
        // and count; changing that order breaks these casts.
        picture = (ImageView) cell.getChildAt(0);
        // Without text, name and count stay null, so only cells created with withText true, as
        // FolderAdapter asks for, may use them.
        if (withText) {
            name = (TextView) cell.getChildAt(1);
            count = (TextView) cell.getChildAt(2);
        }
    }

    public static ItemHolder create(Context context, int size, boolean withText) {
        LinearLayout cell = new LinearLayout(context);
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // These values are pixels, not dp.
        cell.setPadding(4, 4, 4, 4);
        ImageView picture = new ImageView(context);
        picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cell.addView(picture, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        if (withText) {
            cell.addView(new TextView(context));
            cell.addView(new TextView(context));
        }
        return new ItemHolder(cell, withText);
    }
}
