/*
 * Pauses the game on the move entry screen and shows another screen, then resumes it. Checks that
 * the same InputCanvas comes back at once, without the splash screens being shown again.
 */
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Form;

import org.junit.Test;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;

public class PauseTest {

    @Test(timeout = 30000)
    public void resumingShowsTheScreenThatWasCurrentWithoutTheSplashScreens() throws Exception {
        Phone.start();
        Phone.choose(0);
        InputCanvas moves = Phone.await(InputCanvas.class, 5000);
        Phone.type("12");

        MIDletAccess phone = MIDletBridge.getMIDletAccess(Fighters.fighters);
        phone.pauseApp();
        // A different current screen makes the resume switch back, so the test can tell whether
        // startApp restores the screen.
        Fighters.display.setCurrent(new Form("Incoming call"));   // the phone's own screen while paused
        Phone.await(Form.class, 2000);
        long start = System.currentTimeMillis();
        // Only the time from this call is measured, so the splash screens' 7 s would exceed the 3
        // s limit.
        phone.startApp();

        assertSame(moves, Phone.await(InputCanvas.class, 2000));   // setCurrent takes effect on the event thread
        assertTrue("no splash screens, which take 7 s", System.currentTimeMillis() - start < 3000);
    }
}
