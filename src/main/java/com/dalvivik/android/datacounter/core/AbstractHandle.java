/*
 * Declares an empty abstract base type with no fields or methods.
 */
package com.dalvivik.android.datacounter.core;

public abstract class AbstractHandle {}
