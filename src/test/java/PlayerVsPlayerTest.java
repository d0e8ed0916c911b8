/*
 * Types moves in Player vs Player and checks which keys count, the moves stored for each player,
 * and the scores after the seven exchanges.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PlayerVsPlayerTest {

    @Test(timeout = 60000)
    public void fourteenMovesThenPoundPlaysTheSevenExchangesAndStops() throws Exception {
        Phone.start();
        Phone.choose(0);
        Phone.await(InputCanvas.class, 5000);

        // '#' counts only once all 14 moves are in; '5' and '0' are no moves
        Phone.type("#5" + "1123424" + "0" + "2314321");
        // Still on the move entry screen, because the only '#' so far came too early.
        assertTrue(Phone.current() instanceof InputCanvas);
        // Moves are stored as the key's character codes.
        assertArrayEquals(new int[] {'1', '1', '2', '3', '4', '2', '4'}, InputCanvas.p1Moves);
        assertArrayEquals(new int[] {'2', '3', '1', '4', '3', '2', '1'}, InputCanvas.p2Moves);

        Phone.press('#');
        Phone.await(FightCanvas.class, 5000);
        Phone.awaitFightEnd();

        // After the last exchange, the fight is marked stopped and full-screen mode is off.
        assertTrue(Fighters.gameF.stopped);
        assertFalse(Phone.display().isFullScreenMode());
        // P1 wins 1-2 (3) and 4-3 (4); P2 wins 1-3 (3), 2-1 (4), 3-4 (3), 4-1 (4); 2-2 scores nothing
        assertEquals(7, Phone.count("p1Score"));
        assertEquals(14, Phone.count("p2Score"));
    }
}
