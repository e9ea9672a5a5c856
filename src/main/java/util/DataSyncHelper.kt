package util

import javax.inject.Inject

/** Held by the application for the life of the process; the application calls no member of it. */
class DataSyncHelper @Inject constructor()
