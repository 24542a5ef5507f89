/*
 * Marks itself changed and notifies observers in one call, because notifyObservers alone does
 * nothing.
 */
package net.galvalin.android.common;

import java.util.Observable;

public class NotifyObservable extends Observable {

    public final void notifyChanged() {
        setChanged();
        notifyObservers();
    }
}
