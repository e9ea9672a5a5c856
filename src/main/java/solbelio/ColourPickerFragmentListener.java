/*
 * Callback a host implements to receive a ready colour picker dialog.
 */
package solbelio;

public interface ColourPickerFragmentListener {
    void onColourPickerReady(ColourPickerDialogFragment fragment);
}
