/*
 * Sorts order items for the list: unfinished before finished, each group by ascending level.
 */
package app.order;

import java.util.Comparator;

public class OrderComparator implements Comparator<TaskItem>{

    public OrderComparator(TaskListFragment fragment) {}

    @Override
    public int compare(TaskItem left, TaskItem right) {

        // finished orders go last, the rest by level
        if(left.isFinished()!=right.isFinished()) {
            return left.isFinished() ? 1 : -1;
        }else{
            // Subtracting levels gives ascending order; levels 3 and 5 yield -2, so 3 sorts first.
            return  left.getLevel()- right.getLevel();
        }
    }
}
