// Stand-in for org.zakariya.stickyheaders.SectioningAdapter (StickyHeaders, not served): a RecyclerView adapter over sections.
package org.zakariya.stickyheaders;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays out each section as its header (when it has one) followed by its items. Footers are not
 * shown. After the sections change, call notifyAllSectionsDataSetChanged.
 */
public abstract class SectioningAdapter extends RecyclerView.Adapter<SectioningAdapter.ViewHolder> {

    static final int TYPE_HEADER = 0;
    static final int TYPE_ITEM = 1;

    private int[] rowSection;
    private int[] rowItem;

    public abstract int getNumberOfSections();

    public abstract int getNumberOfItemsInSection(int sectionIndex);

    public abstract boolean doesSectionHaveHeader(int sectionIndex);

    /**
     * Overriding this to return true still adds no footer row in this stub, whereas the library
     * lays out a footer row and asks onCreateFooterViewHolder for it.
     */
    public boolean doesSectionHaveFooter(int sectionIndex) {
        return false;
    }

    public abstract ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int itemUserType);

    public abstract HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerUserType);

    public abstract void onBindItemViewHolder(ItemViewHolder viewHolder, int sectionIndex, int itemIndex, int itemUserType);

    public abstract void onBindHeaderViewHolder(HeaderViewHolder viewHolder, int sectionIndex, int headerUserType);

    public void notifyAllSectionsDataSetChanged() {
        buildRows();
        notifyDataSetChanged();
    }

    private void buildRows() {
        int sections = getNumberOfSections();
        int count = 0;
        for (int s = 0; s < sections; s++)
            count += (doesSectionHaveHeader(s) ? 1 : 0) + getNumberOfItemsInSection(s);
        rowSection = new int[count];
        rowItem = new int[count];
        int row = 0;
        for (int s = 0; s < sections; s++) {
            if (doesSectionHaveHeader(s)) {
                rowSection[row] = s;
                rowItem[row++] = -1;
            }
            for (int i = 0, n = getNumberOfItemsInSection(s); i < n; i++) {
                rowSection[row] = s;
                rowItem[row++] = i;
            }
        }
    }

    @Override
    public int getItemCount() {
        if (rowSection == null)
            buildRows();
        return rowSection.length;
    }

    @Override
    public int getItemViewType(int position) {
        return rowItem[position] < 0 ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // User type 0 is always passed here, unlike the library, which passes the values of
        // getSectionHeaderUserType and getSectionItemUserType.
        return viewType == TYPE_HEADER ? onCreateHeaderViewHolder(parent, 0) : onCreateItemViewHolder(parent, 0);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (rowItem[position] < 0)
            onBindHeaderViewHolder((HeaderViewHolder) holder, rowSection[position], 0);
        else
            onBindItemViewHolder((ItemViewHolder) holder, rowSection[position], rowItem[position], 0);
    }

    int sectionForPosition(int position) {
        return rowSection[position];
    }

    boolean isHeader(int position) {
        return rowItem[position] < 0;
    }

    /** The adapter position of the section's header, or -1 without one. */
    int headerPosition(int sectionIndex) {
        for (int row = 0; row < rowSection.length; row++)
            if (rowSection[row] == sectionIndex)
                return rowItem[row] < 0 ? row : -1;
        return -1;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class ItemViewHolder extends ViewHolder {
        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class HeaderViewHolder extends ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }
}
