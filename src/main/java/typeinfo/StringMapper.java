/*
 * A stateless function with one shared instance that casts its argument to String and returns
 * ClassNameResolver.resolveName of it.
 */
package typeinfo;

import kotlin.jvm.functions.Function1;

class StringMapper implements Function1 {
   public static final StringMapper instance = new StringMapper();

   public StringMapper() {
   }

   public final Object invoke(Object value) {
      return ClassNameResolver.resolveName((String)value);
   }
}
