/*
 * Static helpers that resolve a resource id against a context: color state lists go through
 * ContextCompat, drawables through the shared AppCompatDrawableManager instance.
 */
package appcompat.resources;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.AppCompatDrawableManager;

import androidx.core.content.ContextCompat;

public abstract class ResourceCompat {

    public static ColorStateList getColorStateList(Context context, int i) {
        return ContextCompat.getColorStateList(context, i);
    }

    public static Drawable getDrawable(Context context, int i) {
        return AppCompatDrawableManager.get().getDrawable(context, i);
    }
}
