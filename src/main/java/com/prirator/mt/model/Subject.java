/*
 * Contract for adding, removing and notifying Observer instances.
 */
package com.prirator.mt.model;

public interface Subject {

    void registerObserver(Observer observer);

    void unregisterObserver(Observer observer);

    void notfilyObserver();
}
