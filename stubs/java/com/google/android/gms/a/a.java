// Stand-in for Google Play services' obfuscated com.google.android.gms.a.a, the
// IObjectWrapper interface that b and c implement.
package com.google.android.gms.a;

import android.os.IInterface;

public interface a extends IInterface
{
}
