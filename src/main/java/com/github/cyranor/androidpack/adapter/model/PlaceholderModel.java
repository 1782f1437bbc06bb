/*
 * Declares setting and removing a single placeholder value of type EM.
 */
package com.github.cyranor.androidpack.adapter.model;

import android.support.annotation.NonNull;

public interface PlaceholderModel<EM> {
    void removePlaceHolder();

    void setPlaceholder(@NonNull EM placeholder);
}
