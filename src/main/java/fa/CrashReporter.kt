package fa

/** The same crash reporter as [crash.CrashReporter], under the name some callers import. */
typealias CrashReporter = crash.CrashReporter
