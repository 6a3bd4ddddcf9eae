/*
 * Builds a clickable icon-and-name banner into a given layout, taking the AdTables entries in
 * turn, one per attach. show and hide toggle its visibility, and destroy removes it only when its
 * activity is finishing. All methods share the one static banner, so each attach replaces what the
 * others act on, and show and hide do nothing before the first attach.
 */
package com.bellatro.videopokerfree;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The banner in R.id.ad: one of the publisher's own apps from AdTables, a different one on each
 * attach. A tap opens its store page. No ad network.
 */
final class AdBanner
{
    /** The icon and name, inside the R.id.ad layout; Main shows and hides that layout itself. */
    private static LinearLayout banner;
    /**
     * Index of the entry the next attach uses; it wraps after the last, so with three entries it
     * runs 0, 1, 2, 0.
     */
    private static int nextAd = 0;

    static void attach(LinearLayout layout)
    {
        // Copied into a final local so the click opens the store page of the entry this banner
        // shows, not whatever nextAd becomes later.
        final int i = nextAd;
        nextAd = (nextAd + 1) % AdTables.adPackageNames.length;
        Context context = layout.getContext();

        banner = new LinearLayout(context);
        banner.setGravity(Gravity.CENTER_VERTICAL);
        ImageView icon = new ImageView(context);
        icon.setImageResource(AdTables.adIconIds[i]);
        banner.addView(icon);
        TextView name = new TextView(context);
        name.setText(AdTables.adNameIds[i]);
        banner.addView(name);
        banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                try
                {
                    v.getContext().startActivity(StoreLinks.marketIntent(AdTables.adPackageNames[i]));
                }
                catch (Exception e)
                {
                    // A store page that cannot be opened is only logged; the banner stays as it
                    // is.
                    Log.i("VP", "Unable to start activity for market");
                }
            }
        });
        layout.addView(banner);
    }

    static void show()
    {
        if (banner != null)
            banner.setVisibility(View.VISIBLE);
    }

    static void hide()
    {
        // INVISIBLE keeps the banner's space in the layout, so nothing around it shifts.
        if (banner != null)
            banner.setVisibility(View.INVISIBLE);
    }

    /**
     * A restart starts the new Main before the old one is destroyed: only the banner of a
     * finishing Main is detached.
     */
    static void destroy()
    {
        if (banner != null && ((Activity) banner.getContext()).isFinishing())
        {
            ((LinearLayout) banner.getParent()).removeAllViews();
            // With the field cleared, show, hide and destroy do nothing until the next attach.
            banner = null;
        }
    }
}
