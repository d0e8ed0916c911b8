/*
 * Starts the game and checks the screens shown before the menu, the four menu entries and the
 * playing music. Then checks that waiting on the menu does not keep the CPU busy.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.management.ManagementFactory;

import javax.microedition.media.Player;

import org.junit.Test;

public class StartTest {

    @Test(timeout = 30000)
    public void showsBothSplashScreensThenTheMenuWithTheMusicOn() throws Exception {
        Phone.start();
        MenuList menu = Phone.await(MenuList.class, 20000);

        // the screens before the menu
        assertTrue(Phone.shown.get(0) instanceof SplashCanvas);
        assertTrue(Phone.shown.get(1) instanceof SplashCanvas2);
        // The screen watcher polls every 10 ms, so it may not have recorded the menu yet. A list
        // of only the two splash screens is therefore accepted.
        assertTrue(Phone.shown.size() == 2 || Phone.shown.get(2) == menu);
        assertEquals(4, menu.size());
        assertEquals("Player vs Player 2", menu.getString(0));
        assertEquals("Player vs Mobile", menu.getString(1));
        assertEquals("Sound On/Off", menu.getString(2));
        assertEquals("Exit", menu.getString(3));
        assertEquals(Player.STARTED, Phone.player("musicPlayer").getState());

        // startApp waits for a choice on the MIDlet's thread without keeping a core busy
        com.sun.management.OperatingSystemMXBean system =
                (com.sun.management.OperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean();
        long cpu = system.getProcessCpuTime();
        FightCanvas.sleep(2000);
        // CPU time is in nanoseconds, so this allows under one second of CPU over two seconds of
        // waiting. A busy loop would use about two.
        assertTrue("CPU time on the menu", system.getProcessCpuTime() - cpu < 1000000000L);
    }
}
