/*
 * Turns byte counts into short readable strings, either in 1024-based units (B, KB, MB, GB, TB) or
 * in 1000-based units with lowercase labels. Each numeric formatter moves to the next unit only
 * once the count reaches ten of that unit, so a scaled value is never below 10. The string
 * overloads parse text counts, the second summing an in and an out count, and return the caller's
 * placeholder on bad input.
 */
package com.dalvivik.net;

public class ByteConverter {

	public static String getIecBytesNicelyFormatted(long bytes, boolean displayDecimals) {
		StringBuilder sb = new StringBuilder();
		// Negative counts also land here and print raw. For example, 10239 prints "10239 B", while
		// 10240 prints "10.0 KB", or "10 KB" without decimals.
		if (bytes < 10240L) { // 10KB
			sb.append(String.valueOf(bytes));
			sb.append(" B");
		} else if (bytes < 10485760L) { // 10MB
			// String.format uses the default locale, so the decimal separator may be a comma. The
			// number of decimal places grows by one with each larger unit.
			sb.append(String.format(displayDecimals ? "%.1f" : "%.0f", bytes / 1024.0)); // Use 1024 here to display
																							// exact values in kilobytes
			sb.append(" KB");
		} else if (bytes < 10737418240L) { // 10GB
			sb.append(String.format(displayDecimals ? "%.2f" : "%.0f", bytes / 1048576.0)); // Use 1024 here to display
																							// exact values in megabytes
			sb.append(" MB");
		} else if (bytes < 10995116277760L) { // 10TB
			sb.append(String.format(displayDecimals ? "%.3f" : "%.0f", bytes / (double) (1 << 30))); // Use 1024 here to
																										// display exact
																										// values in
																										// gigabytes
			sb.append(" GB");
		} else {
			// The 1L shift is required because the int expression 1 << 40 shifts by only 8 and
			// gives 256.
			sb.append(String.format(displayDecimals ? "%.4f" : "%.0f", bytes / (double) (1L << 40))); // Use 1024 here to
																										// display exact
																										// values in
																										// terabytes
			sb.append(" TB");
		}
		return sb.toString();
	}
	
	public static String getSiBytesNicelyFormatted(long bytes, boolean displayDecimals) {
		StringBuilder sb = new StringBuilder();
		// 9999 prints "9999 b", while 10000 prints "10.0 kb".
		if (bytes < 10000) { // 10KB
			sb.append(String.valueOf(bytes));
			sb.append(" b");
		} else if (bytes < 10000000) { // 10MB
			sb.append(String.format(displayDecimals ? "%.1f" : "%.0f", bytes / 1000.0));
			sb.append(" kb");
		} else if (bytes < 10000000000L) { // 10GB
			sb.append(String.format(displayDecimals ? "%.2f" : "%.0f", bytes / (1000 * 1000.0)));
			sb.append(" mb");
		} else if (bytes < 10000000000000L) { // 10TB
			sb.append(String.format(displayDecimals ? "%.3f" : "%.0f", bytes / (1000 * 1000 * 1000.0)));
			sb.append(" gb");
		} else {
			sb.append(String.format(displayDecimals ? "%.4f" : "%.0f", bytes / (double) (1000L * 1000 * 1000 * 1000)));
			sb.append(" tb");
		}
		return sb.toString();
	}
	
	public static String getBytesNicelyFormatted(String bytes, boolean siByteFormat, boolean displayDecimals, String na) {
		String rxBytesNicelyFormatted = na; // NA == Not Available
		if (bytes != null) {
			if (!"".equals(bytes)) {
				// Long.parseLong rejects signs it cannot parse, spaces, decimals and values beyond
				// long range, and any such failure leaves the placeholder as the result.
				try {
					if (siByteFormat) {
						rxBytesNicelyFormatted = ByteConverter.getSiBytesNicelyFormatted(Long.parseLong(bytes), displayDecimals);
					} else {
						rxBytesNicelyFormatted = ByteConverter.getIecBytesNicelyFormatted(Long.parseLong(bytes), displayDecimals);
					}
				} catch (NumberFormatException nfe) {
					// Do nothing
				}
			}
		}
		return rxBytesNicelyFormatted;
	}
	
	public static String getBytesNicelyFormatted(String bytesIn, String bytesOut, boolean siByteFormat, boolean displayDecimals, String na) {
		String rxBytesNicelyFormatted = na; // NA == Not Available
		if (bytesIn != null && !"".equals(bytesIn)) {
			if (bytesOut != null) {
				if (!"".equals(bytesOut)) {
					// A failure to parse either string returns the placeholder rather than a
					// partial sum.
					try {
						if (siByteFormat) {
							rxBytesNicelyFormatted = ByteConverter.getSiBytesNicelyFormatted(Long.parseLong(bytesIn)+Long.parseLong(bytesOut), displayDecimals);
						} else {
							rxBytesNicelyFormatted = ByteConverter.getIecBytesNicelyFormatted(Long.parseLong(bytesIn)+Long.parseLong(bytesOut), displayDecimals);
						}
					} catch (NumberFormatException nfe) {
						// Do nothing
					}
				}
			}
		} 
		return rxBytesNicelyFormatted;
	}
}
