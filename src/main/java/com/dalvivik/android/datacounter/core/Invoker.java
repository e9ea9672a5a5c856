/*
 * Package-private interface whose one method takes a map, a list, a Composer, a name and
 * arguments, and returns a list.
 */
package com.dalvivik.android.datacounter.core;

import java.util.List;
import java.util.Map;

interface Invoker {
    List invoke2(Map params, List entries, Composer composer, String name, Object[] args);

}
