// Stand-in for the navigation SDK's state-machine state (the vendor SDK is not available): a named state that
// is entered and left through transitions, may give animators for both, and handles messages.
package com.baidu.navisdk.framework.statemachine;

import android.animation.Animator;
import android.os.Message;

import java.util.List;

public abstract class State {

    private boolean active;

    public abstract String getName();

    public boolean isActive() {
        return active;
    }

    public void enter(State fromState, State toState, Transition transition) {
        active = true;
    }

    public void exit(State fromState, State toState, Transition transition) {
        active = false;
    }

    public List<Animator> getEnterAnimators(State fromState, State toState, long now, Transition transition) {
        return null;
    }

    public List<Animator> getExitAnimators(State fromState, State toState, long now, Transition transition) {
        return null;
    }

    /**
     * @return true when handled
     */
    public boolean processMessage(Message message) {
        return false;
    }
}
