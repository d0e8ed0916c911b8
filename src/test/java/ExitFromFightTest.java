/*
 * Starts a Player vs Mobile fight, presses a move key, then chooses Exit and checks that the game
 * ends and the fight's stopped flag is set.
 */
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ExitFromFightTest {

    @Test(timeout = 30000)
    public void exitDuringAFightEndsTheGameAndTellsTheFightLoopToStop() throws Exception {
        Phone.start();
        Phone.choose(1);
        Phone.await(FightCanvas.class, 5000);
        Phone.press('1');

        Phone.command("Exit");
        Phone.awaitExit();
        assertTrue(Fighters.gameF.stopped);
    }
}
