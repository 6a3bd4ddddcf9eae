// Stand-in for Main's analytics session (no analytics service is rebuilt): does nothing.
package com.bellatro.videopokerfree;

final class GameSession
{
    public GameSession()
    {
    }

    void pause()
    {
    }
}
