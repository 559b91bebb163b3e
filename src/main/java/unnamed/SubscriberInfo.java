/*
 * Describes a subscriber class: its raw class, declared subscriber methods, a final flag and a
 * link to a supertype entry.
 */
package unnamed;

public interface SubscriberInfo {

    Class<?> getRawClass();

    SubscriberInfo getSuperType();

    EventSubscriberMethod[] getDeclaredMembers();

    boolean isFinal();

}
