/*
 * Holds one row of usage display data. A row is either a header with a time range, name and period
 * type, or a detail row with download and upload bytes, a subtitle and expand and collapse flags.
 * Equality and hashing use only startTime, name and subtitle, so rows that differ only in byte
 * counts or flags compare equal.
 */
package app.usage2;

public class SimpleDataUsage {
    public long download;
    public long endTime;
    public boolean isActive;
    public boolean isCollapsed;
    public boolean isExpandable;
    public boolean isHeader;
    public String name;
    public long startTime;
    public String subtitle;
    public UsagePeriod type;
    public long upload;

    /**
     * Header constructor: sets isHeader and leaves the byte counts at 0 and the subtitle null.
     */
    public SimpleDataUsage(long startTime, long endTime, String name, UsagePeriod type) {
        UsagePeriod.Companion companion = UsagePeriod.Companion;
        this.startTime = startTime;
        this.endTime = endTime;
        this.name = name;
        this.type = type;
        this.isHeader = true;
    }

    /**
     * Detail-row constructor: type is fixed to Total and isHeader stays false.
     */
    public SimpleDataUsage(long download, long upload, long startTime, long endTime, String name, String subtitle, boolean isActive, boolean isCollapsed, boolean isExpandable) {
        this.type = UsagePeriod.Total;
        this.download = download;
        this.upload = upload;
        this.startTime = startTime;
        this.endTime = endTime;
        this.name = name;
        this.subtitle = subtitle;
        this.isActive = isActive;
        this.isCollapsed = isCollapsed;
        this.isExpandable = isExpandable;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SimpleDataUsage)) return false;

        SimpleDataUsage simpleDataUsage = (SimpleDataUsage) o;

        if (startTime != simpleDataUsage.startTime) return false;
        if (name != null ? !name.equals(simpleDataUsage.name) : simpleDataUsage.name != null)
            return false;
        return subtitle != null ? subtitle.equals(simpleDataUsage.subtitle) : simpleDataUsage.subtitle == null;
    }

    @Override
    public int hashCode() {
        // Mixes the same three fields that equals compares, with null strings hashing to 0.
        return ((((((int) (startTime ^ (startTime >>> 32))) * 31) +
        (name != null ? name.hashCode() : 0))
        * 31) + (subtitle != null ? subtitle.hashCode() : 0));
    }

    @Override
    public String toString() {
        return "SimpleDataUsage{isHeader=" + this.isHeader + ", startTime=" + this.startTime + ", endTime=" + this.endTime + ", name='" + this.name + '\'' + ", download=" + this.download + ", upload=" + this.upload + '}';
    }
}
