/*
 * Gives a CircleImageView its outline. When A is set it uses the background outline. Otherwise it
 * rounds d outward to whole pixels and uses half the width as the corner radius.
 */
package outline;

import android.graphics.Outline;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewOutlineProvider;

import de.hdodenhof.circleimageview.CircleImageView;

public final class CircleOutlineProvider extends ViewOutlineProvider {
    public final CircleImageView circleImage;

    public CircleOutlineProvider(CircleImageView imageView) {
        this.circleImage = imageView;
    }

    @Override // android.view.ViewOutlineProvider
    public final void getOutline(View view, Outline outline) {
        CircleImageView imageView = this.circleImage;
        if (imageView.A) {
            ViewOutlineProvider.BACKGROUND.getOutline(view, outline);
            return;
        }
        Rect rect = new Rect();
        imageView.d.roundOut(rect);
        // A 100 by 100 rectangle gets radius 50, a full circle; a wider rectangle gets rounded
        // ends instead.
        outline.setRoundRect(rect, rect.width() / 2.0f);
    }
}
