// Stand-in for Google Play services' obfuscated com.google.android.gms.internal.ahi: the local
// Binder side (stub) of an AIDL interface, as far as com.google.android.gms.a.b needs it.
package com.google.android.gms.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public class ahi extends Binder implements IInterface
{
    @Override
    public IBinder asBinder()
    {
        return this;
    }
}
