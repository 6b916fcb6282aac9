// Stand-in for the navigation SDK's state-machine transition (the vendor SDK is not available): a named change
// from one state to another.
package com.baidu.navisdk.framework.statemachine;

public class Transition {

    private final String name;

    public Transition(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
