/*
 * Wraps a binder, passing it and the IObjectWrapper descriptor to ahh.
 */
package com.google.android.gms.a;

import android.os.IBinder;

import com.google.android.gms.internal.ahh;

public final class c extends ahh implements a {
    c(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.dynamic.IObjectWrapper");
    }
}
