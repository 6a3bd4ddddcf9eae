/*
 * Three values; CardBlinkTimer toggles hold labels only while Main.phase equals REDEAL.
 */
package com.bellatro.videopokerfree;

enum ButtonAction
{
    DEAL, REDEAL, NEXT;
};
