/*
 * An Observable that also keeps its own list of every observer added, exposed by getObservers, and
 * that sets the changed flag itself so each notifyObservers call reaches the registered observers.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 同时记录已添加观察者列表的 Observable
 */
public class AdObservable extends Observable {

    private final List<Observer> observers = new ArrayList<>();

    /**
     * Returns the field itself, so callers see later additions and clearing.
     */
    public List<Observer> getObservers() {
        return observers;
    }

    @Override
    public synchronized void addObserver(Observer observer) {
        super.addObserver(observer);
        if (observer == null) {
            return;
        }
        // Skips duplicates, as the superclass does.
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    @Override
    public synchronized void deleteObservers() {
        super.deleteObservers();
        observers.clear();
    }

    @Override
    public void notifyObservers(Object data) {
        // Observable delivers nothing unless the changed flag is set, and it clears the flag after
        // delivery.
        setChanged();
        super.notifyObservers(data);
    }
}
