/*
 * Gives the text of an EventName by calling its toString.
 */
package event.parameters

public fun EventName.toText(): String = toString()
