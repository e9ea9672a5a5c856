/*
 * Groups a protobuf extension registry with the extensions that carry the package FQ name,
 * compile-time values and annotations for each kind of declaration, type and parameter. Subclasses
 * supply the concrete registry and extensions, and this class only exposes them as read-only
 * properties.
 */
package app.protobuf

import kotlin.reflect.jvm.internal.impl.protobuf.ExtensionRegistryLite
import kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite

/**
 * Four extensions are nullable: field, delegate field, setter parameter and property delegate
 * annotations. Callers must handle their absence, while every other extension is required.
 */
abstract class JvmProtoBufAnnotations(
    val extensionRegistry: ExtensionRegistryLite,
    val packageFqName: GeneratedMessageLite.GeneratedExtension<*, *>,
    val constructorAnnotation: GeneratedMessageLite.GeneratedExtension<*, *>,
    val classAnnotation: GeneratedMessageLite.GeneratedExtension<*, *>,
    val functionAnnotation: GeneratedMessageLite.GeneratedExtension<*, *>,
    val fieldAnnotation: GeneratedMessageLite.GeneratedExtension<*, *>?,
    val propertyAnnotation: GeneratedMessageLite.GeneratedExtension<*, *>,
    val propertyGetterAnnotation: GeneratedMessageLite.GeneratedExtension<*, *>,
    val propertySetterAnnotation: GeneratedMessageLite.GeneratedExtension<*, *>,
    val delegateFieldAnnotation: GeneratedMessageLite.GeneratedExtension<*, *>?,
    val setterParameterAnnotation: GeneratedMessageLite.GeneratedExtension<*, *>?,
    val propertyDelegateAnnotation: GeneratedMessageLite.GeneratedExtension<*, *>?,
    val enumEntryAnnotation: GeneratedMessageLite.GeneratedExtension<*, *>,
    val compileTimeValue: GeneratedMessageLite.GeneratedExtension<*, *>,
    val parameterAnnotation: GeneratedMessageLite.GeneratedExtension<*, *>,
    val typeAnnotation: GeneratedMessageLite.GeneratedExtension<*, *>,
    val typeParameterAnnotation: GeneratedMessageLite.GeneratedExtension<*, *>,
)
