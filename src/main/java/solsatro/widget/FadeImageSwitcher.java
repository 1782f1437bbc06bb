package solsatro.widget;

import android.content.Context;
import android.widget.ImageView;

import solsatro.util.UiUtil;

/**
 * Cross-fades stacked page backgrounds while a pager scrolls: from page p to p+1, image p fades
 * out and image p+1 fades in by the share of the screen width scrolled.
 */
public class FadeImageSwitcher {

    private ImageView[] images;
    private int screenWidth;

    public FadeImageSwitcher(Context context, ImageView[] images) {
        this.images = images;
        this.screenWidth = UiUtil.getScreenWidth(context);
        onPageScrolled(0, 0);
    }

    public void onPageScrolled(int position, int positionOffsetPixels) {
        float offset = (float) positionOffsetPixels / screenWidth;
        for (int i = 0; i < images.length; i++) {
            if (i == position) {
                images[i].setAlpha(1f - offset);
            } else if (i == position + 1) {
                images[i].setAlpha(offset);
            } else {
                images[i].setAlpha(0f);
            }
        }
    }
}
