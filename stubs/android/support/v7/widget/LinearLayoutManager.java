// Stand-in for recyclerview-v7's LinearLayoutManager, which no registry here serves: it reports
// which rows of its vertical RecyclerView are fully on screen.
package android.support.v7.widget;

import android.content.Context;
import android.view.View;

public class LinearLayoutManager {

    RecyclerView recyclerView;

    /**
     * Context is ignored; the real manager also lays out the rows itself.
     */
    public LinearLayoutManager(Context context) {
    }

    /** The position of the lowest row whose whole height is inside the visible part of the list. */
    public int findLastCompletelyVisibleItemPosition() {
        int top = recyclerView.getScrollY();
        int bottom = top + recyclerView.getHeight();
        for (int position = recyclerView.rows.getChildCount() - 1; position >= 0; position--) {
            View row = recyclerView.rows.getChildAt(position);
            if (row.getTop() >= top && row.getBottom() <= bottom) {
                return position;
            }
        }
        return RecyclerView.NO_POSITION;
    }
}
