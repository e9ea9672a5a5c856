package format;

import java.util.Locale;

/**
 * Formats byte counts for labels, widgets and notifications, e.g. "1.50 GB" or "1.5G".
 * IEC sizes count in steps of 1024 (KiB, MiB, GiB, TiB), otherwise in steps of 1000 (kB, MB, GB, TB).
 * Build one with {@link Builder}.
 */
public final class DataFormatter {

    private static final String[] SI_UNITS = {"B", "kB", "MB", "GB", "TB"};
    private static final String[] IEC_UNITS = {"B", "KiB", "MiB", "GiB", "TiB"};

    private final boolean displayDecimals;
    private final boolean iecSizes;
    private final boolean shortFormat;
    private final boolean showUnit;
    private final boolean barLabel;

    private DataFormatter(Builder builder) {
        this.displayDecimals = builder.displayDecimals;
        this.iecSizes = builder.iecSizes;
        this.shortFormat = builder.shortFormat;
        this.showUnit = builder.showUnit;
        this.barLabel = builder.barLabel;
    }

    /**
     * Formats {@code bytes} in the largest unit it reaches. Negative counts are shown as 0.
     */
    public String format(long bytes) {
        long value = Math.max(0L, bytes);
        double base = iecSizes ? 1024.0 : 1000.0;
        String[] units = iecSizes ? IEC_UNITS : SI_UNITS;
        int unit = 0;
        double amount = value;
        while (amount >= base && unit < units.length - 1) {
            amount /= base;
            unit++;
        }
        // Bar labels are short by nature; whole bytes never get decimals.
        int decimals = (displayDecimals && !barLabel && unit > 0) ? 2 : (barLabel && unit > 0 && amount < 10 ? 1 : 0);
        String number = String.format(Locale.getDefault(), "%." + decimals + "f", amount);
        if (!showUnit) {
            return number;
        }
        if (shortFormat || barLabel) {
            return number + units[unit].substring(0, 1).toUpperCase(Locale.ROOT);
        }
        return number + " " + units[unit];
    }

    /**
     * Settings of a {@link DataFormatter}: two decimals, SI sizes, long unit names, units shown.
     */
    public static final class Builder {
        private boolean displayDecimals = true;
        private boolean iecSizes = false;
        private boolean shortFormat = false;
        private boolean showUnit = true;
        private boolean barLabel = false;

        public Builder displayDecimals(boolean displayDecimals) {
            this.displayDecimals = displayDecimals;
            return this;
        }

        public Builder useIecSizes(boolean iecSizes) {
            this.iecSizes = iecSizes;
            return this;
        }

        public Builder useShortFormat(boolean shortFormat) {
            this.shortFormat = shortFormat;
            return this;
        }

        public Builder showUnit(boolean showUnit) {
            this.showUnit = showUnit;
            return this;
        }

        /**
         * Chart bar labels: short unit letter, at most one decimal.
         */
        public Builder barLabel(boolean barLabel) {
            this.barLabel = barLabel;
            return this;
        }

        public DataFormatter build() {
            return new DataFormatter(this);
        }
    }
}
