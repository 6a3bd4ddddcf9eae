// Stand-in for the analytics/ads SDK set-up Main runs at start (no SDK is used): does nothing.
package com.bellatro.videopokerfree;

final class AppSetup
{
    static void init()
    {
    }
}
