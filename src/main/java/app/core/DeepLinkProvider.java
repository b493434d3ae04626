package app.core;

import android.content.Context;
import android.net.Uri;

import app.main.core.router.PageRouter;

/**
 * A typed deep link handler that hands the link on to its destination.
 */
public abstract class DeepLinkProvider implements PageRouter.DeepLinkHandler {

    public abstract DeepLinkDestination getDestination(Context context);

    @Override
    public abstract String getType();

    @Override
    public int handle(Context context, Uri uri, String id) {
        return getDestination(context).handle(context, uri, id);
    }
}
