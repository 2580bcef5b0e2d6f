package com.jalrarix.core.view.pinned;

import android.widget.SectionIndexer;

import java.util.Arrays;

/**
 * Positions of the sections of a list whose items come grouped: section i starts after the items
 * of the sections before it.
 */
public class MySectionIndexer implements SectionIndexer {

    /** The first and last position of a section. */
    public static class IndexerRanger {
        public final int start;
        public final int end;

        public IndexerRanger(int start, int end) {
            this.start = start;
            this.end = end;
        }
    }

    private final String[] sections;
    private final int[] positions;
    private final int count;

    public MySectionIndexer(String[] sections, int[] counts) {
        if (sections == null || counts == null || sections.length != counts.length) {
            throw new IllegalArgumentException("sections and counts must be of the same length");
        }
        this.sections = sections;
        this.positions = new int[counts.length];
        int position = 0;
        for (int i = 0; i < counts.length; i++) {
            positions[i] = position;
            position += counts[i];
        }
        this.count = position;
    }

    @Override
    public Object[] getSections() {
        return sections;
    }

    @Override
    public int getPositionForSection(int section) {
        if (section < 0 || section >= sections.length) {
            return -1;
        }
        return positions[section];
    }

    @Override
    public int getSectionForPosition(int position) {
        if (position < 0 || position >= count) {
            return -1;
        }
        int index = Arrays.binarySearch(positions, position);
        if (index < 0) {
            return -index - 2;
        }
        while (index + 1 < positions.length && positions[index + 1] == position) {
            index++;
        }
        return index;
    }

    /** The positions of the section's first and last item; null for no such section. */
    public IndexerRanger getIndexerRanger(int section) {
        if (section < 0 || section >= sections.length) {
            return null;
        }
        int end = section + 1 < positions.length ? positions[section + 1] - 1 : count - 1;
        return new IndexerRanger(positions[section], end);
    }
}
