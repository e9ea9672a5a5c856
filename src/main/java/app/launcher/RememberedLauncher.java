package app.launcher;

import result.ResultLauncher;

import runtime.ComposeState;

import androidx.core.app.c_2;

/**
 * A ResultLauncher that sends every launch through a shared LauncherHolder, so it uses whichever
 * launcher the holder has at call time. It refuses manual unregistration by always throwing. The
 * stored contract state is not read in this class.
 */
public final class RememberedLauncher extends ResultLauncher {

	private final ComposeState contract;
	public static final int CACHE_SIZE;
	private final LauncherHolder launcherHolder;

	@Override
	public void launch(Object input,  c_2 options) {
		launcherHolder.launch(input, options);
	}

	public RememberedLauncher(LauncherHolder launcherHolder, ComposeState contract) {
		this.launcherHolder = launcherHolder;
		this.contract = contract;
	}

	@Override
	public void unregister() {
		throw new UnsupportedOperationException("Registration is automatically handled by rememberLauncherForActivityResult");
	}

	static {
		CACHE_SIZE = 8;
	}
}
