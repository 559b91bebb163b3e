package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

public class TypeCastKt {
    public static final boolean isFunctionOfArity(Object obj, int arity) {
        return obj instanceof FunctionMarker && getFunctionArity(obj) == arity;
    }

    public static final boolean isCollection(Object obj) {
        return (obj instanceof Collection) && (!(obj instanceof MappedMarker) || (obj instanceof MutableCollectionMarker));
    }

    public static final boolean isIterable(Object obj) {
        return (obj instanceof Iterable) && (!(obj instanceof MappedMarker) || (obj instanceof MutableIterableMarker));
    }

    public static final boolean isIterator(Object obj) {
        return (obj instanceof Iterator) && (!(obj instanceof MappedMarker) || (obj instanceof MutableIteratorMarker));
    }

    public static final boolean isList(Object obj) {
        return (obj instanceof List) && (!(obj instanceof MappedMarker) || (obj instanceof MutableListMarker));
    }

    public static final boolean isListIterator(Object obj) {
        return (obj instanceof ListIterator) && (!(obj instanceof MappedMarker) || (obj instanceof MutableListIteratorMarker));
    }

    public static final boolean isMap(Object obj) {
        return (obj instanceof Map) && (!(obj instanceof MappedMarker) || (obj instanceof MutableMapMarker));
    }

    public static final boolean isMapEntry(Object obj) {
        return (obj instanceof Map.Entry) && (!(obj instanceof MappedMarker) || (obj instanceof MutableMapMarker.MutableMapEntryMarker));
    }

    public static final boolean isSet(Object obj) {
        return (obj instanceof Set) && (!(obj instanceof MappedMarker) || (obj instanceof MutableSetMarker));
    }

    private static <T extends Throwable> T trimCastStack(T throwable) {
        return NullChecks.trimStackTrace(throwable, TypeCastKt.class.getName());
    }

    public static final void throwCastError(Object obj, String str) {
        String name;
        if (obj == null) {
            name = "null";
        } else {
            name = obj.getClass().getName();
        }
        throwCastMessage(name + " cannot be cast to " + str);
    }

    public static final void throwCastMessage(String message) {
        throw rethrowCast(new ClassCastException(message));
    }

    public static final ClassCastException rethrowCast(ClassCastException classCastException) {
        throw trimCastStack(classCastException);
    }

    public static final Object asFunctionOfArity(Object obj, int arity) {
        if (obj != null && !isFunctionOfArity(obj, arity)) {
            throwCastError(obj, "kotlin.jvm.functions.Function" + arity);
        }
        return obj;
    }

    public static final Object checkNullableArity(Object obj, int arity, String str) {
        if (obj != null && !isFunctionOfArity(obj, arity)) {
            throwCastMessage(str);
        }
        return obj;
    }

    public static final int getFunctionArity(Object obj) {
        if (obj instanceof FunctionWithArity) {
            return ((FunctionWithArity) obj).getArity();
        }
        if (obj instanceof Arity0Function) {
            return 0;
        }
        if (obj instanceof Callback2) {
            return 1;
        }
        if (obj instanceof Arity2Function) {
            return 2;
        }
        if (obj instanceof Arity3Function) {
            return 3;
        }
        if (obj instanceof Arity4Function) {
            return 4;
        }
        if (obj instanceof Arity5Function) {
            return 5;
        }
        if (obj instanceof Arity6Function) {
            return 6;
        }
        if (obj instanceof Arity7Function) {
            return 7;
        }
        if (obj instanceof Arity8Function) {
            return 8;
        }
        if (obj instanceof Arity9Function) {
            return 9;
        }
        if (obj instanceof Arity10Function) {
            return 10;
        }
        if (obj instanceof Arity11Function) {
            return 11;
        }
        if (obj instanceof Arity12Function) {
            return 12;
        }
        if (obj instanceof Arity13Function) {
            return 13;
        }
        if (obj instanceof Arity14Function) {
            return 14;
        }
        if (obj instanceof Arity15Function) {
            return 15;
        }
        if (obj instanceof Arity16Function) {
            return 16;
        }
        if (obj instanceof Arity17Function) {
            return 17;
        }
        if (obj instanceof Arity18Function) {
            return 18;
        }
        if (obj instanceof Arity19Function) {
            return 19;
        }
        if (obj instanceof Arity20Function) {
            return 20;
        }
        if (obj instanceof Arity21Function) {
            return 21;
        }
        return obj instanceof Arity22Function ? 22 : -1;
    }

    public static final Collection asCollectionWithMessage(Object obj, String str) {
        if ((obj instanceof MappedMarker) && !(obj instanceof MutableCollectionMarker)) {
            throwCastMessage(str);
        }
        return asCollectionUnchecked(obj);
    }

    public static final Iterable asIterableWithMessage(Object obj, String str) {
        if ((obj instanceof MappedMarker) && !(obj instanceof MutableIterableMarker)) {
            throwCastMessage(str);
        }
        return asIterable(obj);
    }

    public static final Set asSetWithMessage(Object obj, String str) {
        if ((obj instanceof MappedMarker) && !(obj instanceof MutableSetMarker)) {
            throwCastMessage(str);
        }
        return asSet(obj);
    }

    public static final Collection asMutableCollection(Object obj) {
        if ((obj instanceof MappedMarker) && !(obj instanceof MutableCollectionMarker)) {
            throwCastError(obj, "kotlin.collections.MutableCollection");
        }
        return asCollectionUnchecked(obj);
    }

    public static final Iterable asMutableIterable(Object obj) {
        if ((obj instanceof MappedMarker) && !(obj instanceof MutableIterableMarker)) {
            throwCastError(obj, "kotlin.collections.MutableIterable");
        }
        return asIterable(obj);
    }

    public static final Set asMutableSet(Object obj) {
        if ((obj instanceof MappedMarker) && !(obj instanceof MutableSetMarker)) {
            throwCastError(obj, "kotlin.collections.MutableSet");
        }
        return asSet(obj);
    }

    public static final Iterator asIteratorWithMessage(Object obj, String str) {
        if ((obj instanceof MappedMarker) && !(obj instanceof MutableIteratorMarker)) {
            throwCastMessage(str);
        }
        return asIteratorUnchecked(obj);
    }

    public static final Iterator asMutableIterator(Object obj) {
        if ((obj instanceof MappedMarker) && !(obj instanceof MutableIteratorMarker)) {
            throwCastError(obj, "kotlin.collections.MutableIterator");
        }
        return asIteratorUnchecked(obj);
    }

    public static final ListIterator asListIteratorWithMessage(Object obj, String str) {
        if ((obj instanceof MappedMarker) && !(obj instanceof MutableListIteratorMarker)) {
            throwCastMessage(str);
        }
        return asListIterator(obj);
    }

    public static final ListIterator asMutableListIterator(Object obj) {
        if ((obj instanceof MappedMarker) && !(obj instanceof MutableListIteratorMarker)) {
            throwCastError(obj, "kotlin.collections.MutableListIterator");
        }
        return asListIterator(obj);
    }

    public static final List asListWithMessage(Object obj, String str) {
        if ((obj instanceof MappedMarker) && !(obj instanceof MutableListMarker)) {
            throwCastMessage(str);
        }
        return asListUnchecked(obj);
    }

    public static final List asMutableList(Object obj) {
        if ((obj instanceof MappedMarker) && !(obj instanceof MutableListMarker)) {
            throwCastError(obj, "kotlin.collections.MutableList");
        }
        return asListUnchecked(obj);
    }

    public static final Map asMapWithMessage(Object obj, String str) {
        if ((obj instanceof MappedMarker) && !(obj instanceof MutableMapMarker)) {
            throwCastMessage(str);
        }
        return asMap(obj);
    }

    public static final Map asMutableMap(Object obj) {
        if ((obj instanceof MappedMarker) && !(obj instanceof MutableMapMarker)) {
            throwCastError(obj, "kotlin.collections.MutableMap");
        }
        return asMap(obj);
    }

    public static final Map.Entry asMapEntryWithMessage(Object obj, String str) {
        if ((obj instanceof MappedMarker) && !(obj instanceof MutableMapMarker.MutableMapEntryMarker)) {
            throwCastMessage(str);
        }
        return asMapEntryUnchecked(obj);
    }

    public static final Map.Entry asMutableMapEntry(Object obj) {
        if ((obj instanceof MappedMarker) && !(obj instanceof MutableMapMarker.MutableMapEntryMarker)) {
            throwCastError(obj, "kotlin.collections.MutableMap.MutableEntry");
        }
        return asMapEntryUnchecked(obj);
    }

    public static final Collection asCollectionUnchecked(Object obj) {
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
        try {
            return (Map.Entry) obj;
        } catch (ClassCastException classCastException) {
            throw rethrowCast(classCastException);
        }
    }
}
