package app

import javax.inject.Inject

/** Held by the application for the life of the process; the application calls no member of it. */
class AppLifecycleHelper @Inject constructor()
