/*
 * A Runnable that carries a fixed name given at construction; run is left to subclasses.
 */
package com.bytedance.sdk.component.thread;

public abstract class NamedRunnable implements Runnable {
    private final String mName;

    public NamedRunnable(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }
}
