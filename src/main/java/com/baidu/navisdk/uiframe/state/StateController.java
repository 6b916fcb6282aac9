/*
 * Holds the current UI state as a single unsynchronized reference that starts as null and is
 * cleared by setting null.
 */
package com.baidu.navisdk.uiframe.state;

import com.baidu.navisdk.framework.statemachine.State;

/**
 * 界面状态控制器：记录当前所处的状态
 */
public class StateController {

    private State currentState;

    public State getCurrentState() {
        return currentState;
    }

    public void setCurrentState(State state) {
        currentState = state;
    }
}
