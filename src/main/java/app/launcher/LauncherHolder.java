/*
 * Wraps a ResultLauncher that is supplied after construction and forwards launch and unregister to
 * it. Both methods throw IllegalStateException until setLauncher has stored a non-null launcher,
 * so setLauncher has to be called first.
 */
package app.launcher;

import androidx.core.app.c_2;

import result.ResultLauncher;

public final class LauncherHolder {

	private ResultLauncher launcher;

	public final void launch(Object arg, c_2 launchOptions) {
		ResultLauncher launcher = this.launcher;
		if (launcher != null) {
			launcher.launch(arg, launchOptions);
		} else
			throw new IllegalStateException("Launcher has not been initialized");
	}

	public final void setLauncher(ResultLauncher launcher) {
		this.launcher = launcher;
	}

	public final void unregister() {
		ResultLauncher launcher = this.launcher;
		if (launcher != null) {
			launcher.unregister();
		} else
			throw new IllegalStateException("Launcher has not been initialized");
	}
}
