/*
 * Collects widget display settings, starting from defaults, and passes them all to the
 * WidgetConfig constructor in build. Setters return this so calls can chain; configurable and
 * showTotals are fixed at construction and compact stays false.
 */
package app.config;

import com.dalvivik.android.datacounter.config.WidgetConfig;
import com.dalvivik.android.datacounter.legacy.model.NetworkType;

import java.util.concurrent.ConcurrentHashMap;

public class WidgetConfigBuilder {

	private final boolean configurable;
	private final boolean showTotals;
	private final boolean compact = false;
	private int layoutId = 0;
	/**
	 * The same map instance goes into every WidgetConfig this builder produces.
	 */
	private final ConcurrentHashMap extras = new ConcurrentHashMap<>();
	private boolean titleVisible;
	private boolean borderVisible = false;
	private boolean iconVisible;
	private int rowCount;
	/**
	 * The color, alpha and text defaults have no setters here, so every build uses them unchanged.
	 */
	private String accentColor = "#01A8FE";
	private int alpha = 255;
	private String textColor = "white";
	private Double textSize = 12.5;
	/**
	 * Both Mobile and WiFi by default; the array is stored and returned by reference, not copied,
	 * so a caller changing its elements changes this builder's state.
	 */
	private NetworkType[] networkTypes = {NetworkType.Mobile, NetworkType.WiFi};
	/**
	 * 1 MiB is 1,048,576 bytes and 1 GiB 1,073,741,824; the decimal MB and GB are 1,000,000 and
	 * 1,000,000,000.
	 */
	public static long bytesPerMib = 1048576L;
	public static final long BYTES_PER_GIB = 1048576L * 1024L;
	public static long bytesPerMb = 1000000L;
	public static final long BYTES_PER_GB = 1000000L * 1000L;

	/**
	 * Title and icon start visible, with two rows, until a setter changes them.
	 */
	public WidgetConfigBuilder(boolean configurable, boolean showTotals) {
		this.configurable = configurable;
		this.showTotals = showTotals;
		titleVisible = true;
		rowCount = 2;
		iconVisible = true;
	}

	public WidgetConfig build() {
		return new WidgetConfig(layoutId, extras, borderVisible, rowCount, alpha, accentColor, textColor, textSize, compact, configurable, showTotals, titleVisible, iconVisible, networkTypes);
	}

	public NetworkType[] getNetworkTypes() {
		return networkTypes;
	}

	public WidgetConfigBuilder setTitleVisible(boolean titleVisible) {
		this.titleVisible = titleVisible;
		return this;
	}

	public WidgetConfigBuilder setNetworkTypes(NetworkType[] networkTypes) {
		this.networkTypes = networkTypes;
		return this;
	}

	public WidgetConfigBuilder setBorderVisible(boolean borderVisible) {
		this.borderVisible = borderVisible;
		return this;
	}

	public WidgetConfigBuilder setIconVisible(boolean iconVisible) {
		this.iconVisible = iconVisible;
		return this;
	}

	public WidgetConfigBuilder setLayoutId(int layoutId) {
		this.layoutId = layoutId;
		return this;
	}
}
