/*
 * Source-retained constants naming the view types the adapters switch on; each value is distinct.
 */
package com.github.cyranor.androidpack;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ViewType{
    int PROGRESS_VIEW = 0;
    int PLACEHOLDER_VIEW = -2;
    int ITEM_VIEW = -1;
    int HEADER_VIEW = -3;
}
