/*
 * Checks three UI helpers in Robolectric: a frame-backed UI state, the screen-size singleton, and
 * a scrolling text helper. In the first test, one small frame and state pair is driven through
 * getEnterAnimators, enter and exit, reading the frame's controller after each step. The screen
 * test reads pixel sizes under fixed device qualifiers. The scroll test steps the main looper by
 * set amounts and reads the text after each step.
 */
package com.baidu.navisdk.uiframe.state;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.baidu.navisdk.framework.statemachine.State;
import com.baidu.navisdk.framework.statemachine.Transition;
import com.baidu.navisdk.ui.widget.utils.ScrollTextViewUtils;
import com.baidu.navisdk.util.common.ScreenUtil;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** UiFrameState, ScreenUtil and ScrollTextViewUtils. */
@RunWith(RobolectricTestRunner.class)
public class UiFrameStateTest {

    /**
     * Frame gives each state it hosts exactly one enter animator, so the test can count the
     * frame's share of a state's animators.
     */
    static class Frame extends UiStateFrame<StateController> {
        Frame() {
            super(new StateController());
        }

        @Override
        public List<Animator> getStateEnterAnimators(State from, State to, State state, long now, Transition t) {
            return Collections.singletonList(ValueAnimator.ofFloat(0, 1));
        }
    }

    /**
     * Browse adds one enter animator of its own and keeps the parent's exit behaviour, which
     * returns null here.
     */
    static class Browse extends UiFrameState<StateController, Frame> {
        Browse(Frame frame) {
            super(frame);
        }

        @Override
        protected String getStateName() {
            return "browse";
        }

        @Override
        public List<Animator> createEnterAnimators(State from, State to, long now, Transition t) {
            return Collections.singletonList(ValueAnimator.ofFloat(1, 0));
        }
    }

    @Test
    public void stateEntersAndLeavesItsFrame() {
        Frame frame = new Frame();
        Browse browse = new Browse(frame);
        Transition transition = new Transition("toBrowse");
        // frame's and state's animators together; none on exit
        assertEquals(2, browse.getEnterAnimators(null, browse, 0, transition).size());
        assertNull(browse.getExitAnimators(browse, null, 0, transition));
        browse.enter(null, browse, transition);
        // Entering the same state twice must not duplicate it, because the frame's names still
        // equal a one-element set.
        browse.enter(null, browse, transition);
        assertEquals(Set.of("browse"), frame.getStateNames());
        assertSame(browse, frame.getController().getCurrentState());
        // toString gives the state name from getStateName.
        assertEquals("browse", browse.toString());
        browse.exit(browse, null, transition);
        // After exit, the controller has no current state.
        assertNull(frame.getController().getCurrentState());
    }

    @Test
    @Config(qualifiers = "w400dp-h800dp-land-xxhdpi")
    public void screenUtilKeepsPortraitSizes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ScreenUtil.getInstance().init(activity, 0);
        assertEquals(1200, ScreenUtil.getInstance().getWidthPixels());
        assertEquals(2400, ScreenUtil.getInstance().getHeightPixels());
        assertEquals(30, ScreenUtil.getInstance().dpToPx(10));
    }

    @Test
    public void scrollTextShowsOneMoreCharacterEachLoop() {
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        // Built with a step of 100 and the view it writes to.
        ScrollTextViewUtils scroll = new ScrollTextViewUtils(100, view);
        scroll.start("前方右转");
        shadowOf(Looper.getMainLooper()).idle();
        // Running what is queued now shows only the first character.
        assertEquals("前", view.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // 200 ms more adds two characters, one per 100 ms step: 1 + 2 = 3 shown.
        assertEquals("前方右", view.getText().toString());
        scroll.stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // After stop the text stays frozen, even 500 ms later.
        assertEquals("前方右", view.getText().toString());
        scroll.start("到达");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // A restart with a two-character text shows it in full after 1000 ms, without going past
        // its end.
        assertEquals("到达", view.getText().toString());
        assertEquals("到达", scroll.getText());
    }
}
