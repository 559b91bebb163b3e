package unnamed;

public interface SubscriberInfo {

    Class<?> getRawClass();

    SubscriberInfo getSuperType();

    Method2[] getDeclaredMembers();

    boolean isFinal();

}
