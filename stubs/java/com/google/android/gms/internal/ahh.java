// Stand-in for Google Play services' obfuscated com.google.android.gms.internal.ahh: the proxy
// side of an AIDL interface (a remote IBinder and its descriptor), as far as
// com.google.android.gms.a.c needs it.
package com.google.android.gms.internal;

import android.os.IBinder;
import android.os.IInterface;

public class ahh implements IInterface
{
    private final IBinder remote;
    private final String descriptor;

    public ahh(IBinder remote, String descriptor)
    {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder()
    {
        return remote;
    }
}
