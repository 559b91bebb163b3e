package unnamed;

public class EventPoster {

    public static void postSticky(Object obj) {
        EventBus.getInstance().postSticky(obj);
    }
    public static void postEvent(Object obj) {
        EventBus.getInstance().post(obj);
    }

    public static void postCode(int eventType){
        
        EventBus.getInstance().postMessage(new EventMessage2(eventType));
    }
}
