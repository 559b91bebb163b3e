/*
 * Holds the strategy tables in two lists and finds one strategy by id and position type across
 * both. Each Entry owns its Sections, and each Section owns a price range and its Metrics.
 * Section.contains decides whether a price falls within that range. All fields are set through
 * setters and may be null; find skips null lists and null elements.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The auto (algorithm) strategies of the ad positions: for each strategy the price sections of its bidding
 * groups and, per section, the eCPM rules that rank the sources. {@link #getEntries()} holds the strategies that
 * came with their tables, {@link #getExtras()} the ones known by address (their tables load from a file).
 */
public class Catalog {

    private ArrayList<Entry> entries;
    private List<Entry> extras;

    public ArrayList<Entry> getEntries() {
        return entries;
    }

    public void setEntries(ArrayList<Entry> entries) {
        this.entries = entries;
    }

    public List<Entry> getExtras() {
        return extras;
    }

    public void setExtras(List<Entry> extras) {
        this.extras = extras;
    }

    /** The strategy with this id for this position type, from the entries or the extras; null when none. */
    public Entry find(String name, int count) {
        // Builds a new merged list on every call, with entries before extras, so when both lists
        // hold the same id and type, the one from entries is returned.
        List<Entry> all = new ArrayList<>();
        if (entries != null) {
            all.addAll(entries);
        }
        if (extras != null) {
            all.addAll(extras);
        }
        for (Entry entry : all) {
            // A null name never matches anything, not even an entry whose own name is null.
            if (entry != null && name != null && name.equals(entry.getName()) && entry.getCount() == count) {
                return entry;
            }
        }
        return null;
    }

    /** One strategy: its id, the ad position type it is for, its sections, and the address of its file. */
    public static class Entry {
        private String name;
        private int count;
        private ArrayList<Section> sections;
        private String title;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public ArrayList<Section> getSections() {
            return sections;
        }

        public void setSections(ArrayList<Section> sections) {
            this.sections = sections;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /** A price section: its index, its price range [total, revision], the platforms in it and its eCPM rules. */
    public static class Section {
        private int index;
        private int revision;
        private int total;
        private ArrayList<Metric> metrics;
        private List<String> labels;

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public int getRevision() {
            return revision;
        }

        public void setRevision(int revision) {
            this.revision = revision;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public ArrayList<Metric> getMetrics() {
            return metrics;
        }

        public void setMetrics(ArrayList<Metric> metrics) {
            this.metrics = metrics;
        }

        public void setLabels(List<String> labels) {
            this.labels = labels;
        }

        /**
         * total is an inclusive lower bound, and a revision of 0 or less means there is no upper
         * bound. For example, with total 10 and revision 20, 15 is in and 25 is out; with revision
         * 0, 25 is in and 5 is out.
         */
        public boolean contains(double price) {
            return price >= total && (revision <= 0 || price <= revision);
        }
    }

    /** An eCPM rule: the gap range [depth, width] above the section's floor, its rank (height) and its share. */
    public static class Metric {
        /**
         * Plain values; nothing in this class checks that depth is below width or that ratio stays
         * within any range.
         */
        private int width;
        private int depth;
        private int height;
        private double ratio;

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getDepth() {
            return depth;
        }

        public void setDepth(int depth) {
            this.depth = depth;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public double getRatio() {
            return ratio;
        }

        public void setRatio(double ratio) {
            this.ratio = ratio;
        }
    }
}
