package solbelio

import androidx.fragment.app.DialogFragment

/**
 * The common base of the widget customisation dialogs (colour picker, billing cycle, data quota).
 */
abstract class BaseDialogFragment : DialogFragment()
