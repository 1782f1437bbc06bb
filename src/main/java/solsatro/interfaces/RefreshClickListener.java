/*
 * Single-method callback that implementers use to react to a refresh click.
 */
package solsatro.interfaces;

public interface RefreshClickListener {

    void onRefreshClicked();
}
