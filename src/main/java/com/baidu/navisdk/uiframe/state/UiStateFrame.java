/*
 * Binds a StateController to state-machine callbacks: entering a state records it as current, and
 * exiting clears it only if it is still the recorded one. The frame also keeps a set of registered
 * state names in insertion order. Both animator hooks return null here, meaning no animation, and
 * subclasses override them.
 */
package com.baidu.navisdk.uiframe.state;

import android.animation.Animator;

import com.baidu.navisdk.framework.statemachine.State;
import com.baidu.navisdk.framework.statemachine.Transition;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 界面状态框架：持有控制器，登记各状态名，进入状态时交给控制器；子类可为状态切换提供动画
 */
public class UiStateFrame<C extends StateController> {

    private final C controller;
    /**
     * LinkedHashSet keeps registration order and silently drops duplicate names.
     */
    private final Set<String> stateNames = new LinkedHashSet<>();

    public UiStateFrame(C controller) {
        this.controller = controller;
    }

    public C getController() {
        return controller;
    }

    public void registerStateNames(String[] names) {
        for (String name : names) {
            stateNames.add(name);
        }
    }

    public Set<String> getStateNames() {
        return stateNames;
    }

    public void onStateEnter(State fromState, State toState, State state, Transition transition) {
        controller.setCurrentState(state);
    }

    public void onStateExit(State fromState, State toState, State state, Transition transition) {
        // Compared by identity, so an exit that arrives after another state's enter leaves the
        // newer state in place.
        if (controller.getCurrentState() == state) {
            controller.setCurrentState(null);
        }
    }

    public List<Animator> getStateEnterAnimators(State fromState, State toState, State state, long now,
            Transition transition) {
        return null;
    }

    public List<Animator> getStateExitAnimators(State fromState, State toState, State state, long now,
            Transition transition) {
        return null;
    }
}
