/*
 * Query interface over a type model. It takes and returns the typesystem marker interfaces
 * (TypeNode, TypeElement, TypeArgumentBase, TypeParameter and related types), plus TypeCheckMode,
 * Variance and TypeFlags. It extends TypeEqualityChecker, so one implementation also answers
 * areSameType. Every member is abstract, so implementations decide all behaviour; the interface
 * holds no state and requires no call order. Its Collection and List results are raw, so element
 * types are not checked at compile time.
 */
package typesystem;

import typeflags.TypeFlags;

import java.util.Collection;
import java.util.List;

public interface TypeSystemContext extends TypeEqualityChecker {
    boolean isSubtypeOf(TypeArgumentPair typeArgument1, TypeArgumentBase typeArgument2);

    TypeArgumentInfo typeOfArgument(FlexibleBounds typeVariable);

    Collection argumentsOf(TypeArgumentBase type);

    TypeNode lowerBoundOf(TypeElement type);

    /**
     * argumentCount, parameterCount and argumentCountOf each take a different marker type, and so
     * do the index-taking getters getArgument, argumentAt, getTypeArgument and argumentAtIndex. A
     * maintainer must match each getter with the count method that takes the same kind of
     * receiver.
     */
    int argumentCount(TypeElement type);

    boolean isNothing(TypeMarker type);

    TypeElement upperBoundOf(TypeParameter type);

    boolean isCapturedType(TypeArgumentBase type);

    int parameterCount(TypeParameters type);

    boolean isStarProjection(TypeElement type);

    TypeParameters constructorOf(TypeNode type);

    /**
     * Returns one of the three TypeCheckMode constants; withMode accepts one of these back
     * together with a TypeNode.
     */
    TypeCheckMode variantOf(TypeMarker type);

    TypeArgumentBase typeConstructorOf(TypeElement type);

    boolean isDenotable(TypeNode type);

    boolean isIntersection(TypeArgumentBase type);

    TypeRoot makeNullable(TypeNode type);

    List supertypesOf(TypeNode typeMarker, TypeArgumentBase c);

    boolean isInlineClass(TypeNode type);

    TypeNode withMode(TypeNode typeConstructorMarker, TypeCheckMode tag);

    TypeParameter getArgument(TypeNode simpleType, int index);

    TypeParameter getTypeParameter(TypeElement parameter);

    /**
     * Returns the nested TypeFlags.Option type rather than a typesystem marker.
     */
    TypeFlags.Option captureFromArguments(TypeNode type);

    TypeElement asTypeArgument(TypeMarker type);

    boolean isAnyType(TypeElement type);

    TypeNode nodeOf(TypeElement type);

    Collection typeParametersOf(TypeNode type);

    boolean isErrorType(TypeArgumentBase type);

    boolean isUnitType(TypeElement c);

    boolean isPrimitiveType(TypeElement snapshot);

    boolean isNullableType(TypeNode context);

    boolean isFlexible(TypeElement n);

    TypeRoot boundOf(TypeBound typeArgumentMarker);

    TypeElement intersectTypes(Collection types);

    TypeNode lowerOrSelf(TypeElement flexibleType);

    boolean isDynamic(TypeArgumentBase simpleType);

    boolean isStubType(TypeNode type);

    boolean isArrayType(TypeElement c);

    boolean isTypeVariable(TypeParameter type);

    TypeArgumentPair typeOfProjection(TypeArgumentBase type);

    TypeMarker rootOf(TypeRoot typeArgumentBase);

    List fieldTypes(TypeElement a);

    /**
     * There are two nullability setters: withNullability works on TypeNode, while
     * withNullabilityFlag works on TypeElement and returns a TypeElement.
     */
    TypeNode withNullability(TypeNode a, boolean b);

    TypeArgumentBase classifierOf(TypeNode type);

    boolean isMarkedNullable(TypeArgumentBase type);

    TypeNode lowerBoundOfFlexible(FlexibleBounds type);

    boolean isClassType(TypeElement type);

    TypeNode upperBoundOfFlexible(FlexibleBounds type);

    List argumentsForCapture(TypeArgumentBase type);

    TypeParameter getTypeArgument(TypeParameters type, int index);

    boolean isCapturable(TypeRoot type);

    /**
     * Returns one of the Variance constants IN, OUT or INV; bothBoundsOf also returns a Variance,
     * but for a TypeArgumentPair.
     */
    Variance variantOfParameter(TypeParameter type);

    boolean isOpenType(TypeNode type);

    boolean isFunctionType(TypeElement c);

    boolean areEqualTypes(TypeArgumentBase type1, TypeArgumentBase type2);

    TypeConstraintSet typeVariance(TypeMarker constructor);

    boolean isPrimitiveArray(TypeElement type);

    TypeElement withNullabilityFlag(TypeElement type, boolean markNullable);

    TypeParameter argumentAt(TypeElement type, int index);

    boolean isSingleClassifier(TypeArgumentBase type);

    List typeArgumentsOf(TypeArgumentPair type);

    TypeMarker parameterOf(TypeNode type);

    boolean isAbstractType(TypeElement type);

    Variance bothBoundsOf(TypeArgumentPair type);

    TypeArgumentPair argumentAtIndex(TypeArgumentBase argumentsMarker, int i);

    boolean isCapturedStub(TypeArgumentBase c);

    int argumentCountOf(TypeArgumentBase type);

    TypeParameter getClassifierArgument(TypeConstraintSet type);

    TypeBound asFlexible(TypeNode type);

    boolean isSimpleType(TypeElement c);

    boolean isNothingOrNull(TypeElement type);

    TypeElement makeSimple(TypeElement type);

    TypeElement withDefinitenessFlag(TypeElement type, boolean markDefinitelyNotNullable);

    FlexibleBounds asDefinite(TypeElement type);

    boolean isInterfaceType(TypeElement type);

    boolean isStarOrOut(TypeMarker type);

    boolean isSpecialType(TypeNode type);
}
