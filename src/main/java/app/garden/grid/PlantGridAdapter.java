/*
 * Fills a RecyclerView grid with one cell per plant and places plants targeted by the given task
 * first. The constructor sorts plant indices with UnlockOrderComparator, which reads the rules
 * through getRules. Binding maps each slot to its plant index and sets the icon, name, target mark
 * and lock shade.
 */
package app.garden.grid;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import app.data.GameManager;
import app.order.TaskItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PlantGridAdapter extends RecyclerView.Adapter{
    /**
     * Maps each display slot to a plant index; it holds every index from 0 to plantIcons.length
     * minus one exactly once.
     */
    public final List<Integer> positions = new ArrayList<>();
    public final int[] levels;
    public final TaskItem rules;

    public PlantGridAdapter(int[] levels, TaskItem rules) {
        super();
        this.levels = levels;
        this.rules = rules;
        for (int i = 0; i < GameManager.plantIcons.length; i++) {
            positions.add(i);
        }
        // The rules must already be set, because the comparator reads them. With four plants and
        // only plant 2 targeted, the scores are 100, 101, 2 and 103, so the order is 2, 0, 1, 3.
        Collections.sort(positions, new UnlockOrderComparator(this));
    }

    @Override
    public int getItemCount() {
        return GameManager.plantIcons.length;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PlantViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PlantViewHolder plantViewHolder = (PlantViewHolder) holder;
        int plantIndex = positions.get(position);
        boolean targeted = rules.hasTarget(plantIndex);
        // A negative level marks a locked plant.
        boolean unlocked = levels[plantIndex] >= 0;
        plantViewHolder.position = plantIndex;
        plantViewHolder.icon.setImageResource(GameManager.plantIcons[plantViewHolder.position]);
        plantViewHolder.title.setText(GameManager.plantNames[plantViewHolder.position]);
        plantViewHolder.targetMark.setVisibility(targeted ? View.VISIBLE : View.GONE);
        plantViewHolder.lockShade.setVisibility(unlocked ? View.GONE : View.VISIBLE);
    }

    public static TaskItem getRules(PlantGridAdapter adapter) {
        return adapter.rules;
    }
}
