package ad.manager;

import com.dorvalio.sdk.IAdInfo;

import java.util.Comparator;

/**
 * Orders a manager's queue by pre-eCPM, best first, so the head is served and the tail dropped.
 */
public class AdEcpmComparator implements Comparator<IAdInfo> {
    // WaterfallAdManager passes itself; the order needs nothing of it.
    public AdEcpmComparator(WaterfallAdManager manager) {
    }

    @Override
    public int compare(IAdInfo a, IAdInfo b) {
        return Integer.compare(b.getPreEcpm(), a.getPreEcpm());
    }
}
