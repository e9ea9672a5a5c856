package td

/** The same logging facade as [logging.Logger], under the name some callers import. */
typealias Logger = logging.Logger
