/*
 * Adds key-down and key-up callbacks, each taking an Android KeyEvent and returning a boolean.
 */
package input;

import handlers.KeyHandlerBase;

import android.view.KeyEvent;

public interface KeyEventHandler extends KeyHandlerBase {
    boolean onKeyDown(KeyEvent event);

    boolean onKeyUp(KeyEvent event);
}
