/*
 * Holds one plant cell's views and handles a tap on it. The adapter sets position and the lock
 * shade's visibility when it binds the cell. A tap reads both and either opens the seeding route
 * for that plant or shows the plant's info.
 */
package app.garden.grid;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.ctsmjnc.R;

import app.main.core.router.PageRouter;
import common.ui.view.util.ViewHelper;
import net.caltano.conf.game.LandInfo;
import net.caltano.garden.MainActivity;

public class PlantViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public ImageView icon;

    public TextView title;

    public View targetMark;

    public View lockShade;

    /**
     * Holds the plant index, not the adapter slot, and PlantGridAdapter sets it on each bind.
     */
    public int position;

    public PlantViewHolder(ViewGroup parent) {
        super(ViewHelper.inflate(parent, R.layout.bh));
        icon = itemView.findViewById(R.id.cf);
        title = itemView.findViewById(R.id.d9);
        targetMark = itemView.findViewById(R.id.fz);
        lockShade = itemView.findViewById(R.id.cs);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        final Context context = view.getContext();
        // The overlay is hidden only for unlocked plants, which can be sown.
        if (lockShade.getVisibility() != View.VISIBLE) {
            // For example, plant 5 on land 3 gives seeding&plants=5&land=3, with the land taken
            // from LandInfo.lastId. The activity's back press runs after the route opens.
            String url = "seeding&plants=" + position + "&land=" + LandInfo.lastId;
            PageRouter.open(context, url);
            MainActivity.getInstance().onBackPressed();
        } else {
            ViewHelper.showPlantInfo(position);
        }
    }
}
