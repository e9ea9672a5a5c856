/*
 * Holds one ClassId for java.lang.Class, created once when the class loads and shared by every
 * caller.
 */
package typeinfo;

import names.ClassId;

import org.jetbrains.annotations.NotNull;

public abstract class JavaClassIds {
   @NotNull
   private static final ClassId javaLangClassId = new ClassId("java.lang.Class");

   @NotNull
   public static final ClassId getJavaLangClassId() {
      return javaLangClassId;
   }
}
