// Stand-in for GPUImage's GPUImageView (jp.co.cyberagent.android.gpuimage), a GL surface view: here
// a plain view, since Robolectric has no OpenGL ES.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Lacks the library's setImage, setFilter and other methods.
 */
public class GPUImageView extends FrameLayout {

    public GPUImageView(Context context) {
        super(context);
    }

    public GPUImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
