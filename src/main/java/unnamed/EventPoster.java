/*
 * Static shortcuts that post an object, sticky or not, or an EventMessage2 built from an int code,
 * to the default EventBus.
 */
package unnamed;

public class EventPoster {

    public static void postSticky(Object obj) {
        EventBus.getDefault().postSticky(obj);
    }
    public static void postEvent(Object obj) {
        EventBus.getDefault().post(obj);
    }

    public static void postCode(int eventType){
        
        EventBus.getDefault().postMessage(new EventMessage2(eventType));
    }
}
