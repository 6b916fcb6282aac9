/*
 * A base state-machine state that ties each state to a UI frame and its controller. On enter and
 * exit it runs the subclass hook first, then notifies the frame. Animator lists join the frame's
 * animators with the state's own. The state's name is registered with the frame once, on whichever
 * of enter or getEnterAnimators runs first.
 */
package com.baidu.navisdk.uiframe.state;

import android.animation.Animator;
import android.os.Message;

import com.baidu.navisdk.framework.statemachine.State;
import com.baidu.navisdk.framework.statemachine.Transition;

import java.util.ArrayList;
import java.util.List;

public abstract class UiFrameState<C extends StateController,UF extends UiStateFrame<C>> extends State {

    private boolean namesRegistered = false;
    protected final UF frame;
    protected final C stateController;

    public UiFrameState(UF frame){
        this.frame = frame;
        // The controller is cast to C without a check, so the frame's controller must match this
        // state's controller type.
        this.stateController = (C) frame.getController();
    }

    @Override
    public final String getName() {
        return getStateName();
    }

    protected abstract String getStateName();

    public List<Animator> createEnterAnimators(State fromState, State toState, long now, Transition transition){
        return null;
    }

    protected void onEnter(State fromState, State toState, Transition transition){

    }

    protected List<Animator> createExitAnimators(State fromState, State toState, long now, Transition transition){
        return null;
    }

    protected void onExit(State fromState, State toState, Transition transition){

    }

    @Override
    public void enter(State fromState, State toState, Transition transition){
        super.enter(fromState, toState, transition);
        // the state's name is registered with the frame only once
        if(!namesRegistered){
            frame.registerStateNames(new String[]{getName()});
            namesRegistered = true;
        }
        // The subclass hook runs before the frame hears of the entry, so the frame sees state
        // already set up in onEnter.
        onEnter(fromState, toState, transition);
        frame.onStateEnter(fromState, toState, this, transition);
    }

    @Override
    public void exit(State fromState, State toState, Transition transition){
        super.exit(fromState, toState, transition);
        onExit(fromState, toState, transition);
        frame.onStateExit(fromState, toState, this, transition);
    }

    @Override
    public String toString() {
        return getName();
    }

    @Override
    public List<Animator> getExitAnimators(State fromState, State toState, long now, Transition transition) {
        // Frame animators come first in the merged list, then the state's own. Null is returned
        // only when both sources return null; otherwise a new list is built even if one side is
        // empty.
        List<Animator> frameAnimators = frame.getStateExitAnimators(fromState, toState, this, now, transition);
        List<Animator> stateAnimators = createExitAnimators(fromState, toState, now, transition);
        if(frameAnimators == null && stateAnimators == null){
            return null;
        }
        List<Animator> result = new ArrayList<>();
        if(frameAnimators != null){
            result.addAll(frameAnimators);
        }
        if(stateAnimators != null){
            result.addAll(stateAnimators);
        }
        return result;
    }

    @Override
    public List<Animator> getEnterAnimators(State fromState, State toState, long now, Transition transition) {

        // Registration also happens here, so the frame knows the name even if enter animators are
        // requested before enter runs. The shared flag keeps it to a single registration.
        if(!namesRegistered){
            frame.registerStateNames(new String[]{getName()});
            namesRegistered = true;
        }

        List<Animator> frameAnimators = frame.getStateEnterAnimators(fromState, toState, this, now, transition);
        List<Animator> stateAnimators = createEnterAnimators(fromState, toState, now, transition);
        if(frameAnimators == null && stateAnimators == null){
            return null;
        }
        List<Animator> result = new ArrayList<>();
        if(frameAnimators != null){
            result.addAll(frameAnimators);
        }
        if(stateAnimators != null){
            result.addAll(stateAnimators);
        }
        return result;
    }

    @Override
    public boolean processMessage(Message message) {
        return super.processMessage(message);
    }
}
