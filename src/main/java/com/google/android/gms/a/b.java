/*
 * Registers under the IObjectWrapper descriptor. a(IBinder) returns null for null, an in-process
 * object already implementing a as is, or else a new c around the binder.
 */
package com.google.android.gms.a;

import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.internal.ahi;

public class b extends ahi implements a {
    public b() {
        attachInterface(this, "com.google.android.gms.dynamic.IObjectWrapper");
    }

    public static a a(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
        return queryLocalInterface instanceof a ? (a) queryLocalInterface : new c(iBinder);
    }
}
