package app.interception

/** A payload filter given to a sink's registration. */
interface Interceptor : PayloadFilter<Any>
