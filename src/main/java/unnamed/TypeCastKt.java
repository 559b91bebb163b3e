/*
 * Runtime type checks and casts for Kotlin collection and function types. The is* methods require
 * the Java interface and, for an object carrying KMappedMarker, also the matching KMutable*
 * marker; the as* methods apply the same rule and then cast. Every failure ends as a
 * ClassCastException built by throwCastError or throwCastMessage and passed through rethrowCast,
 * which hands it to NullChecks.trimStackTrace with this class's name before throwing. Function
 * checks rely on getFunctionArity, which maps an object to its parameter count or -1.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

import kotlin.Function;
import kotlin.jvm.functions.*;
import kotlin.jvm.internal.FunctionBase;
import kotlin.jvm.internal.markers.*;

public class TypeCastKt {
    public static final boolean isFunctionOfArity(Object obj, int arity) {
        // Example: an object implementing only Function1 has arity 1, so isFunctionOfArity(obj, 1)
        // is true and isFunctionOfArity(obj, 2) is false; non-Function objects fail the first test
        // before any arity is computed.
        return obj instanceof Function && getFunctionArity(obj) == arity;
    }

    public static final boolean isCollection(Object obj) {
        // Null fails instanceof, so it is never a collection here; a plain Java collection carries
        // no marker and passes, while a marked read-only Kotlin collection passes only if it is
        // also KMutableCollection.
        return (obj instanceof Collection) && (!(obj instanceof KMappedMarker) || (obj instanceof KMutableCollection));
    }

    public static final boolean isIterable(Object obj) {
        return (obj instanceof Iterable) && (!(obj instanceof KMappedMarker) || (obj instanceof KMutableIterable));
    }

    public static final boolean isIterator(Object obj) {
        return (obj instanceof Iterator) && (!(obj instanceof KMappedMarker) || (obj instanceof KMutableIterator));
    }

    public static final boolean isList(Object obj) {
        return (obj instanceof List) && (!(obj instanceof KMappedMarker) || (obj instanceof KMutableList));
    }

    public static final boolean isListIterator(Object obj) {
        return (obj instanceof ListIterator) && (!(obj instanceof KMappedMarker) || (obj instanceof KMutableListIterator));
    }

    public static final boolean isMap(Object obj) {
        return (obj instanceof Map) && (!(obj instanceof KMappedMarker) || (obj instanceof KMutableMap));
    }

    public static final boolean isMapEntry(Object obj) {
        // Map entries are checked against the nested KMutableMap.Entry marker rather than a
        // top-level one.
        return (obj instanceof Map.Entry) && (!(obj instanceof KMappedMarker) || (obj instanceof KMutableMap.Entry));
    }

    public static final boolean isSet(Object obj) {
        return (obj instanceof Set) && (!(obj instanceof KMappedMarker) || (obj instanceof KMutableSet));
    }

    private static <T extends Throwable> T trimCastStack(T throwable) {
        return NullChecks.trimStackTrace(throwable, TypeCastKt.class.getName());
    }

    public static final void throwCastError(Object obj, String str) {
        String name;
        // A null object yields the literal name "null", so the message reads "null cannot be cast
        // to ..." instead of failing on getClass.
        if (obj == null) {
            name = "null";
        } else {
            name = obj.getClass().getName();
        }
        throwCastMessage(name + " cannot be cast to " + str);
    }

    public static final void throwCastMessage(String message) {
        // rethrowCast always throws, so this throw only gives the compiler a statement that ends
        // the method.
        throw rethrowCast(new ClassCastException(message));
    }

    /**
     * Declared to return the exception but always throws it, so callers can write throw
     * rethrowCast(e) and the compiler treats that path as ending.
     */
    public static final ClassCastException rethrowCast(ClassCastException classCastException) {
        throw trimCastStack(classCastException);
    }

    public static final Object asFunctionOfArity(Object obj, int arity) {
        // Null passes through unchanged, as a cast to a nullable function type would; example: a
        // Function1 checked against arity 2 throws "<its class> cannot be cast to
        // kotlin.jvm.functions.Function2".
        if (obj != null && !isFunctionOfArity(obj, arity)) {
            throwCastError(obj, "kotlin.jvm.functions.Function" + arity);
        }
        return obj;
    }

    /**
     * Same check as asFunctionOfArity, but the caller supplies the whole exception message.
     */
    public static final Object checkNullableArity(Object obj, int arity, String str) {
        if (obj != null && !isFunctionOfArity(obj, arity)) {
            throwCastMessage(str);
        }
        return obj;
    }

    public static final int getFunctionArity(Object obj) {
        // A FunctionBase reports its own arity and is checked first; otherwise the interfaces are
        // tested from Function0 upward, so an object implementing several gets the lowest matching
        // number.
        if (obj instanceof FunctionBase) {
            return ((FunctionBase) obj).getArity();
        }
        if (obj instanceof Function0) {
            return 0;
        }
        if (obj instanceof Function1) {
            return 1;
        }
        if (obj instanceof Function2) {
            return 2;
        }
        if (obj instanceof Function3) {
            return 3;
        }
        if (obj instanceof Function4) {
            return 4;
        }
        if (obj instanceof Function5) {
            return 5;
        }
        if (obj instanceof Function6) {
            return 6;
        }
        if (obj instanceof Function7) {
            return 7;
        }
        if (obj instanceof Function8) {
            return 8;
        }
        if (obj instanceof Function9) {
            return 9;
        }
        if (obj instanceof Function10) {
            return 10;
        }
        if (obj instanceof Function11) {
            return 11;
        }
        if (obj instanceof Function12) {
            return 12;
        }
        if (obj instanceof Function13) {
            return 13;
        }
        if (obj instanceof Function14) {
            return 14;
        }
        if (obj instanceof Function15) {
            return 15;
        }
        if (obj instanceof Function16) {
            return 16;
        }
        if (obj instanceof Function17) {
            return 17;
        }
        if (obj instanceof Function18) {
            return 18;
        }
        if (obj instanceof Function19) {
            return 19;
        }
        if (obj instanceof Function20) {
            return 20;
        }
        if (obj instanceof Function21) {
            return 21;
        }
        // An object implementing none of Function0 through Function22 gets -1, which never equals
        // a requested arity of 0 or more.
        return obj instanceof Function22 ? 22 : -1;
    }

    public static final Collection asCollectionWithMessage(Object obj, String str) {
        // The WithMessage variants throw the caller's message, while the asMutable variants build
        // one from the object's class and the Kotlin mutable type name; null and unmarked Java
        // objects skip this check, and the cast below rejects objects that are not collections at
        // all.
        if ((obj instanceof KMappedMarker) && !(obj instanceof KMutableCollection)) {
            throwCastMessage(str);
        }
        return asCollectionUnchecked(obj);
    }

    public static final Iterable asIterableWithMessage(Object obj, String str) {
        if ((obj instanceof KMappedMarker) && !(obj instanceof KMutableIterable)) {
            throwCastMessage(str);
        }
        return asIterable(obj);
    }

    public static final Set asSetWithMessage(Object obj, String str) {
        if ((obj instanceof KMappedMarker) && !(obj instanceof KMutableSet)) {
            throwCastMessage(str);
        }
        return asSet(obj);
    }

    public static final Collection asMutableCollection(Object obj) {
        if ((obj instanceof KMappedMarker) && !(obj instanceof KMutableCollection)) {
            // Example: a marked read-only collection gives "<its class> cannot be cast to
            // kotlin.collections.MutableCollection".
            throwCastError(obj, "kotlin.collections.MutableCollection");
        }
        return asCollectionUnchecked(obj);
    }

    public static final Iterable asMutableIterable(Object obj) {
        if ((obj instanceof KMappedMarker) && !(obj instanceof KMutableIterable)) {
            throwCastError(obj, "kotlin.collections.MutableIterable");
        }
        return asIterable(obj);
    }

    public static final Set asMutableSet(Object obj) {
        if ((obj instanceof KMappedMarker) && !(obj instanceof KMutableSet)) {
            throwCastError(obj, "kotlin.collections.MutableSet");
        }
        return asSet(obj);
    }

    public static final Iterator asIteratorWithMessage(Object obj, String str) {
        // Iterators follow the same rule: a marked iterator must also be KMutableIterator before
        // the unchecked cast runs.
        if ((obj instanceof KMappedMarker) && !(obj instanceof KMutableIterator)) {
            throwCastMessage(str);
        }
        return asIteratorUnchecked(obj);
    }

    public static final Iterator asMutableIterator(Object obj) {
        if ((obj instanceof KMappedMarker) && !(obj instanceof KMutableIterator)) {
            throwCastError(obj, "kotlin.collections.MutableIterator");
        }
        return asIteratorUnchecked(obj);
    }

    public static final ListIterator asListIteratorWithMessage(Object obj, String str) {
        if ((obj instanceof KMappedMarker) && !(obj instanceof KMutableListIterator)) {
            throwCastMessage(str);
        }
        return asListIterator(obj);
    }

    public static final ListIterator asMutableListIterator(Object obj) {
        if ((obj instanceof KMappedMarker) && !(obj instanceof KMutableListIterator)) {
            throwCastError(obj, "kotlin.collections.MutableListIterator");
        }
        return asListIterator(obj);
    }

    public static final List asListWithMessage(Object obj, String str) {
        if ((obj instanceof KMappedMarker) && !(obj instanceof KMutableList)) {
            throwCastMessage(str);
        }
        return asListUnchecked(obj);
    }

    public static final List asMutableList(Object obj) {
        // A marked list without KMutableList is rejected here even though it implements
        // java.util.List.
        if ((obj instanceof KMappedMarker) && !(obj instanceof KMutableList)) {
            throwCastError(obj, "kotlin.collections.MutableList");
        }
        return asListUnchecked(obj);
    }

    public static final Map asMapWithMessage(Object obj, String str) {
        if ((obj instanceof KMappedMarker) && !(obj instanceof KMutableMap)) {
            throwCastMessage(str);
        }
        return asMap(obj);
    }

    public static final Map asMutableMap(Object obj) {
        if ((obj instanceof KMappedMarker) && !(obj instanceof KMutableMap)) {
            throwCastError(obj, "kotlin.collections.MutableMap");
        }
        return asMap(obj);
    }

    public static final Map.Entry asMapEntryWithMessage(Object obj, String str) {
        if ((obj instanceof KMappedMarker) && !(obj instanceof KMutableMap.Entry)) {
            throwCastMessage(str);
        }
        return asMapEntryUnchecked(obj);
    }

    public static final Map.Entry asMutableMapEntry(Object obj) {
        if ((obj instanceof KMappedMarker) && !(obj instanceof KMutableMap.Entry)) {
            throwCastError(obj, "kotlin.collections.MutableMap.MutableEntry");
        }
        return asMapEntryUnchecked(obj);
    }

    public static final Collection asCollectionUnchecked(Object obj) {
        // The cast is the only step that can fail; catching it routes the exception through
        // rethrowCast so it gets the same stack treatment as the explicit errors, and a null
        // argument casts without error and is returned as null.
        try {
            return (Collection) obj;
        } catch (ClassCastException classCastException) {
            throw rethrowCast(classCastException);
        }
    }

    public static final Set asSet(Object obj) {
        try {
            return (Set) obj;
        } catch (ClassCastException classCastException) {
            throw rethrowCast(classCastException);
        }
    }

    public static final Iterable asIterable(Object obj) {
        try {
            return (Iterable) obj;
        } catch (ClassCastException classCastException) {
            throw rethrowCast(classCastException);
        }
    }

    public static final Iterator asIteratorUnchecked(Object obj) {
        try {
            return (Iterator) obj;
        } catch (ClassCastException classCastException) {
            throw rethrowCast(classCastException);
        }
    }

    public static final ListIterator asListIterator(Object obj) {
        try {
            return (ListIterator) obj;
        } catch (ClassCastException classCastException) {
            throw rethrowCast(classCastException);
        }
    }

    public static final List asListUnchecked(Object obj) {
        try {
            return (List) obj;
        } catch (ClassCastException classCastException) {
            throw rethrowCast(classCastException);
        }
    }

    public static final Map asMap(Object obj) {
        try {
            return (Map) obj;
        } catch (ClassCastException classCastException) {
            throw rethrowCast(classCastException);
        }
    }

    public static final Map.Entry asMapEntryUnchecked(Object obj) {
        // Unlike the checked variants, this cast ignores the mutability markers, so any Map.Entry,
        // read-only or not, is returned.
        try {
            return (Map.Entry) obj;
        } catch (ClassCastException classCastException) {
            throw rethrowCast(classCastException);
        }
    }
}
