// Stand-in for org.zakariya.stickyheaders.StickyHeaderLayoutManager (StickyHeaders, not served):
// a vertical LinearLayoutManager that keeps the current section's header drawn at the top.
package org.zakariya.stickyheaders;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** Works with a SectioningAdapter; the next section's header pushes the stuck one up. */
public class StickyHeaderLayoutManager extends LinearLayoutManager {

    private final StickyHeader stickyHeader = new StickyHeader();

    /**
     * The library's manager extends RecyclerView.LayoutManager directly, so the
     * LinearLayoutManager settings, such as orientation, exist only in this stub.
     */
    public StickyHeaderLayoutManager() {
        super((Context) null);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        view.addItemDecoration(stickyHeader);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        view.removeItemDecoration(stickyHeader);
        super.onDetachedFromWindow(view, recycler);
    }

    private static class StickyHeader extends RecyclerView.ItemDecoration {

        private SectioningAdapter.ViewHolder header;

        /**
         * In this stub the stuck header is only painted over the list from a separate holder, so
         * it takes no taps; the library's manager lays the header out as a real child view.
         */
        @Override
        public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
            if (!(parent.getAdapter() instanceof SectioningAdapter) || parent.getChildCount() == 0)
                return;
            SectioningAdapter adapter = (SectioningAdapter) parent.getAdapter();
            View first = parent.getChildAt(0);
            int firstPosition = parent.getChildAdapterPosition(first);
            if (firstPosition == RecyclerView.NO_POSITION || firstPosition >= adapter.getItemCount())
                return;
            int section = adapter.sectionForPosition(firstPosition);
            int headerPosition = adapter.headerPosition(section);
            if (headerPosition < 0 || (firstPosition == headerPosition && first.getTop() >= 0))
                return;
            if (header == null)
                header = adapter.createViewHolder(parent, SectioningAdapter.TYPE_HEADER);
            adapter.onBindViewHolder(header, headerPosition);
            View view = header.itemView;
            int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, width, view.getMeasuredHeight());
            int top = parent.getPaddingTop();
            for (int i = 1; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                int position = parent.getChildAdapterPosition(child);
                if (position != RecyclerView.NO_POSITION && position < adapter.getItemCount()
                        && adapter.isHeader(position) && adapter.sectionForPosition(position) != section) {
                    top = Math.min(top, child.getTop() - view.getMeasuredHeight());
                    break;
                }
            }
            canvas.save();
            canvas.translate(parent.getPaddingLeft(), top);
            view.draw(canvas);
            canvas.restore();
        }
    }
}
