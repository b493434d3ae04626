// Stand-in for the v7 support library's LinearLayoutManager (the v7 support library is not served
// by any registry here): one item per row.
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public LinearLayoutManager(Context context) {
    }
}
