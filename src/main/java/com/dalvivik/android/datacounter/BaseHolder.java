/*
 * Empty abstract base type with no members or behavior of its own.
 */
package com.dalvivik.android.datacounter;

public abstract class BaseHolder {
}
