package app.settings.widget;

/**
 * Callback with no arguments that HomeFragment invokes when its setup button is clicked.
 */
public interface ActionListener {
  void onAction();
}
