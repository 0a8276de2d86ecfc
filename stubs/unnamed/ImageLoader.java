// Stand-in for Glide's entry point: with(context).load(drawableId).into(view) shows the drawable at once.
package unnamed;

import android.content.Context;
import android.widget.ImageView;

public final class ImageLoader {
    private int drawableResId;

    private ImageLoader() {
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader();
    }

    public ImageLoader load(int drawableResId) {
        this.drawableResId = drawableResId;
        return this;
    }

    public void into(ImageView view) {
        view.setImageResource(drawableResId);
    }
}
