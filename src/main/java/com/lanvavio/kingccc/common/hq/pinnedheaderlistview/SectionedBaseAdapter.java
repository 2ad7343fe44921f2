/*
 * Flattens sections into list rows by giving each section one header row followed by its items,
 * and maps rows back to a section and an item for ListView. Each mapping walks the sections from
 * the start, so every lookup costs time in proportion to the section count.
 */
package com.lanvavio.kingccc.common.hq.pinnedheaderlistview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * <pre>
 *
 * 分组的 Adapter：每组是一行组标题加上该组的各项
 *
 * 列表位置 position 按顺序排：组0标题、组0各项、组1标题、组1各项……
 * 组内位置 -1 表示组标题，0 起表示该组的第几项。
 *
 * </pre>
 *
 */
public abstract class SectionedBaseAdapter extends BaseAdapter {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    /**
     * 组的数量
     */
    public abstract int getSectionCount();

    /**
     * 某组的项数（不含组标题）
     */
    public abstract int getCountForSection(int section);

    public abstract Object getItem(int section, int position);

    public abstract long getItemId(int section, int position);

    public abstract View getItemView(int section, int position, View convertView, ViewGroup parent);

    /**
     * 组标题的 view，列表里的标题行和浮动的标题都用它
     */
    public abstract View getSectionHeaderView(int section, View convertView, ViewGroup parent);

    @Override
    public int getCount() {
        int count = 0;
        for (int i = 0; i < getSectionCount(); i++) {
            // The +1 is the header row; sections of 2 and 3 items give 3 + 4 = 7 rows.
            count += getCountForSection(i) + 1;
        }
        return count;
    }

    /**
     * 列表位置所在的组；超出末尾时返回最后一组
     */
    public int getSectionForPosition(int position) {
        int start = 0;
        for (int i = 0; i < getSectionCount(); i++) {
            int end = start + getCountForSection(i) + 1;
            if (position < end) {
                return i;
            }
            start = end;
        }
        // With no sections this returns -1.
        return getSectionCount() - 1;
    }

    /**
     * 列表位置在组内的位置，组标题为 -1
     */
    public int getPositionInSectionForPosition(int position) {
        // Example with sections of 2 and 3 items: row 4 is in section 1, whose header is row 3, so
        // 4 - 3 - 1 = 0 is the first item; row 3 itself gives -1.
        return position - getPositionForSection(getSectionForPosition(position)) - 1;
    }

    /**
     * 某组标题行的列表位置；该组第 i 项在其后 i + 1 行
     */
    public int getPositionForSection(int section) {
        int position = 0;
        for (int i = 0; i < section; i++) {
            position += getCountForSection(i) + 1;
        }
        return position;
    }

    public boolean isSectionHeader(int position) {
        return getPositionInSectionForPosition(position) == -1;
    }

    @Override
    public Object getItem(int position) {
        if (isSectionHeader(position)) {
            return null;
        }
        return getItem(getSectionForPosition(position), getPositionInSectionForPosition(position));
    }

    @Override
    public long getItemId(int position) {
        if (isSectionHeader(position)) {
            // Header rows have no item, so they return null from getItem and -1 here.
            return -1;
        }
        return getItemId(getSectionForPosition(position), getPositionInSectionForPosition(position));
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Both types lie in 0..getViewTypeCount()-1, so ListView passes a recycled header view
        // only to another header, and an item's view only to an item.
        return isSectionHeader(position) ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int section = getSectionForPosition(position);
        if (isSectionHeader(position)) {
            return getSectionHeaderView(section, convertView, parent);
        }
        return getItemView(section, getPositionInSectionForPosition(position), convertView, parent);
    }
}
