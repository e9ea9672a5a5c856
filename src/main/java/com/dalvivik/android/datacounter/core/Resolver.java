/*
 * Package-private contract that pairs a label with a method deriving a RuleSpec from a
 * PreferenceSource.
 */
package com.dalvivik.android.datacounter.core;

interface Resolver {
    String getLabel();
    RuleSpec resolve(PreferenceSource prefs);
}
