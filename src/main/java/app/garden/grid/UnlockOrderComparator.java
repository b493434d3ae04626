package app.garden.grid;

import java.util.Comparator;

/**
 * Orders plant indices so targeted plants sort ahead of untargeted ones; the +100 offset keeps
 * groups apart only while there are fewer than 100 plants.
 */
public class UnlockOrderComparator implements Comparator<Integer> {
    public final PlantGridAdapter adapter;

    public UnlockOrderComparator(PlantGridAdapter adapter) {
        this.adapter = adapter;
    }

    // Targeted plants come first; the rest are pushed back by 100, keeping index order within each group.
    @Override
    public int compare(Integer key1, Integer key2) {
        int score1 = !PlantGridAdapter.getRules(adapter).hasTarget(key1) ? key1 + 100 : key1;
        int score2 = !PlantGridAdapter.getRules(adapter).hasTarget(key2) ? key2 + 100 : key2;
        // Subtraction cannot overflow here, since scores stay small non-negative indices.
        return score1 - score2;
    }
}
