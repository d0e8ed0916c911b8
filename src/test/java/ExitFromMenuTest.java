/*
 * Chooses Exit on the menu and checks that the game ends, the music player is closed, and startApp
 * stops waiting for a menu choice.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import javax.microedition.media.Player;

import org.junit.Test;

public class ExitFromMenuTest {

    @Test(timeout = 30000)
    public void exitEndsTheGameItsMusicAndTheWaitForAChoice() throws Exception {
        Phone.start();
        Phone.choose(3);
        Phone.awaitExit();
        assertEquals(Player.CLOSED, Phone.player("musicPlayer").getState());
        // Gives the MIDlet's thread a second to leave its wait, since a non-null menu field means
        // it is still waiting.
        FightCanvas.sleep(1000);
        assertNull("startApp still waits for a menu choice", Phone.field(Fighters.fighters, "menu"));
    }
}
