/*
 * Declares list-style access to header values of type HM: read by index, add one or many, remove,
 * count, clear and list all.
 */
package com.github.cyranor.androidpack.adapter.model;

import android.support.annotation.NonNull;

import java.util.List;

public interface HeaderModel<HM> {
    HM getHeader(int pos);

    void addHeader(@NonNull HM header);

    void addHeaders(@NonNull List<HM> items);

    void removeHeader(int pos);

    int getHeaderSize();

    void clearHeader();

    List<HM> getAllHeaders();
}
