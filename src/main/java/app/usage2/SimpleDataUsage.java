package app.usage2;

/**
 * One row of a usage list: either a header for a period or a data row with download and upload
 * totals.
 */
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
     * Header row: byte counts stay 0 and subtitle stays null.
     */
    public SimpleDataUsage(long j, long j2, String str, UsagePeriod c) {
        UsagePeriod.Companion companion = UsagePeriod.Companion;
        this.startTime = j;
        this.endTime = j2;
        this.name = str;
        this.type = c;
        this.isHeader = true;
    }

    public SimpleDataUsage(long j, long j2, long j3, long j4, String str, String str2, boolean z, boolean z2, boolean z3) {
        // Data rows always carry the Total period.
        this.type = UsagePeriod.Total;
        this.download = j;
        this.upload = j2;
        this.startTime = j3;
        this.endTime = j4;
        this.name = str;
        this.subtitle = str2;
        this.isActive = z;
        this.isCollapsed = z2;
        this.isExpandable = z3;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SimpleDataUsage)) return false;

        SimpleDataUsage simpleDataUsage = (SimpleDataUsage) o;

        // Identity is startTime, name and subtitle only; byte counts, endTime and flags are
        // ignored, so a header and a data row with the same start and name match when both
        // subtitles are null.
        if (startTime != simpleDataUsage.startTime) return false;
        if (name != null ? !name.equals(simpleDataUsage.name) : simpleDataUsage.name != null)
            return false;
        return subtitle != null ? subtitle.equals(simpleDataUsage.subtitle) : simpleDataUsage.subtitle == null;
    }

    @Override
    public int hashCode() {
        return ((((((int) (startTime ^ (startTime >>> 32))) * 31) +
        (name != null ? name.hashCode() : 0))
        * 31) + (subtitle != null ? subtitle.hashCode() : 0));
    }

    @Override
    public String toString() {
        return "SimpleDataUsage{isHeader=" + this.isHeader + ", startTime=" + this.startTime + ", endTime=" + this.endTime + ", name='" + this.name + '\'' + ", download=" + this.download + ", upload=" + this.upload + '}';
    }
}
