/*
 * Wraps a PopupWindow created from the anchor's context. Subclasses read both protected fields.
 * show() only changes the window's settings and displays nothing, so showing it on screen is left
 * to the subclass after it calls show().
 */
package solsatro.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A full-screen PopupWindow over an anchor view. show() readies the window; a subclass places it.
 */
public class PopUp {

    protected View anchor;
    protected PopupWindow window;

    public PopUp(View anchor) {
        this.anchor = anchor;
        this.window = new PopupWindow(anchor.getContext());
    }

    public Context getContext() {
        return anchor.getContext();
    }

    public void setContentView(View contentView) {
        window.setContentView(contentView);
    }

    public void show() {
        window.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        window.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A transparent background together with focus lets the window take key input, such as
        // back, away from the screen beneath it.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setFocusable(true);
    }

    public void dismiss() {
        window.dismiss();
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        window.setOnDismissListener(onDismissListener);
    }
}
