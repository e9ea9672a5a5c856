package com.dalvivik.android.datacounter.core;

/**
 * Abstract base whose public constructor takes an unused byte and delegates to the private
 * no-argument one.
 */
public abstract class HiddenConstructorBase {private HiddenConstructorBase() {} public HiddenConstructorBase(final byte a) {this();}}
