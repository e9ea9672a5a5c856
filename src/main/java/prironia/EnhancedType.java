/*
 * Stateless singleton implementing c_2 only as a marker: a, c and j always throw
 * IllegalStateException through fail, while f delegates to c_2.a_2.a and toString returns a fixed
 * label.
 */
package prironia;

import descriptors.Source;

import java.util.Map;

import kotlin.KotlinNothingValueException;
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.c_2;

import names.ClassId;

import types.TypeRef;

/**
 * Marker descriptor whose presence alone carries meaning.
 */
final class EnhancedType implements c_2 {

  public static final EnhancedType INSTANCE = new EnhancedType();

  private EnhancedType() {
  }

  private final Void fail() {
    throw new IllegalStateException("No methods should be called on this descriptor. Only its presence matters");
  }

  @Override
  public TypeRef a() {
    fail();
    // Unreachable, since fail always throws; it gives the method a throw in place of a return
    // value.
    throw new KotlinNothingValueException();
  }

  @Override
  public Map c() {
    fail();
    throw new KotlinNothingValueException();
  }

  @Override
  public ClassId f() {
    return c_2.a_2.a(this);
  }

  @Override
  public Source j() {
    fail();
    throw new KotlinNothingValueException();
  }

  @Override
  public String toString() {
    return "[EnhancedType]";
  }
}
