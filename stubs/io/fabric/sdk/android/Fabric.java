/*
 * Stand-in for the Fabric crash-reporting SDK, which no package registry serves. It only lets
 * the app start: with(...) takes the kits and reports nothing anywhere.
 */
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    public static Fabric with(Context context, Object... kits) {
        return new Fabric();
    }
}
