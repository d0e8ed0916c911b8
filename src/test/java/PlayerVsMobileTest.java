/*
 * Plays a whole Player vs Mobile match with the key '2' and checks how it ends.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PlayerVsMobileTest {

    @Test(timeout = 180000)
    public void keysBetweenExchangesPlayAMatchOfTwoWonRounds() throws Exception {
        Phone.start();
        Phone.choose(1);
        Phone.await(FightCanvas.class, 5000);
        String phoneMoves = Phone.playMatch('2');

        // The phone's moves must all be valid moves.
        assertTrue(phoneMoves, phoneMoves.matches("[1234]+"));
        assertTrue(Fighters.gameF.stopped);
        // Full-screen mode is off once the fight has stopped.
        assertFalse(Phone.display().isFullScreenMode());
        assertEquals(2, Math.max(Phone.count("p1Wins"), Phone.count("p2Wins")));
        // Both scores are back at zero once the last round is won.
        assertEquals(0, Phone.count("p1Score") + Phone.count("p2Score"));
    }
}
