// Stand-in for AdMob's banner ad view (AdView). A plain view of the width it is given and the
// standard banner height; loading it just marks it loaded.
package ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class BannerAdView extends View {
    public final String adUnitId;
    public boolean loaded;

    /** A banner for the ad unit, sized to widthPx and the standard 50 dp banner height. */
    public BannerAdView(Context context, String adUnitId, int widthPx) {
        super(context);
        this.adUnitId = adUnitId;
        int heightPx = (int) (50 * context.getResources().getDisplayMetrics().density + 0.5f);
        setLayoutParams(new ViewGroup.LayoutParams(widthPx, heightPx));
    }

    public void loadAd(b1.g request) {
        loaded = true;
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        loaded = false;
    }
}
