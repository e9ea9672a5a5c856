/*
 * Sums a record's cell download and upload; wifi traffic is left out.
 */
package app.usage2

import com.dalvivik.android.datacounter.legacy.model.GlobalAppUsageModel

fun GlobalAppUsageModel.cellTotal(): Long = cellDownload + cellUpload
