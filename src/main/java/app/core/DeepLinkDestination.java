package app.core;

import android.content.Context;
import android.net.Uri;

/**
 * Target of a typed deep link; answers 0 when handled, -1 when it failed.
 */
public interface DeepLinkDestination {
    int handle(Context context, Uri uri, String id);
}
