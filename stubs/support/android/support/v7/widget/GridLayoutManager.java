// Stand-in for the v7 support library's GridLayoutManager (the v7 support library is not served
// by any registry here): spanCount items per row, in equal columns.
package android.support.v7.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {

    private final int spanCount;

    public GridLayoutManager(Context context, int spanCount) {
        super(context);
        // Any count is kept here; the support library throws IllegalArgumentException for a count
        // below 1.
        this.spanCount = spanCount;
    }

    @Override
    int spans() {
        return spanCount;
    }
}
