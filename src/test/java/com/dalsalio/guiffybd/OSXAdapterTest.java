/*
 * Calls OSXAdapter.invoke directly with Method objects of a local Listener interface, so no proxy
 * and no Mac classes are needed. Event takes the place of the Apple event: invoke finds its
 * setHandled by reflection and the field records the answer.
 */
package com.dalsalio.guiffybd;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Method;

import org.junit.jupiter.api.Test;

/** How an adapter answers the listener calls of the Mac application menu. */
class OSXAdapterTest {

    public interface Listener {
        void handleAbout(Object event);

        void handleQuit(Object event);
    }

    public static class Event {
        /**
         * Boxed, so null shows that setHandled was never called.
         */
        public Boolean handled = null;

        public void setHandled(boolean handled) {
            this.handled = handled;
        }
    }

    public static class Target {
        public int calls = 0;

        public void about() {
            calls++;
        }

        public boolean refuse() {
            calls++;
            return false;
        }
    }

    @Test
    void onlyTheNamedHandlerCallsTheTargetAndItsAnswerMarksTheEvent() throws Throwable {
        Target target = new Target();
        Method handleAbout = Listener.class.getMethod("handleAbout", Object.class);
        Method handleQuit = Listener.class.getMethod("handleQuit", Object.class);

        OSXAdapter about = new OSXAdapter("handleAbout", target, Target.class.getMethod("about"));
        Event other = new Event();
        // A handleQuit call reaches an adapter bound to handleAbout, so neither the target nor the
        // event is touched.
        about.invoke(null, handleQuit, new Object[] { other });
        assertEquals(0, target.calls);
        assertNull(other.handled);
        Event event = new Event();
        about.invoke(null, handleAbout, new Object[] { event });
        assertEquals(1, target.calls);
        // about returns void, so the reflective call yields null, which callTarget counts as
        // handled.
        assertTrue(event.handled);

        OSXAdapter refusing = new OSXAdapter("handleQuit", target, Target.class.getMethod("refuse"));
        Event quit = new Event();
        refusing.invoke(null, handleQuit, new Object[] { quit });
        // refuse returns false, so the event is marked as not handled, though the target still
        // ran.
        assertFalse(quit.handled);
    }
}
