// Stand-in for android-gif-drawable's GifImageView (pl.droidsonroids.gif), whose GIF decoding needs
// native Android libraries that don't load on a JVM: a plain ImageView, showing what ImageView shows
// of its image (a GIF's first frame).
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {
    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
