/*
 * Plays two bouts of Player vs Player with P2 winning every exchange and checks that the round
 * ends at the score the test names.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import org.junit.Test;

public class PlayerVsPlayerAgainTest {

    @Test(timeout = 60000)
    public void againEntersTheNextBoutAndThirtyFivePointsEndTheRound() throws Exception {
        Phone.start();
        Phone.choose(0);
        InputCanvas first = Phone.await(InputCanvas.class, 5000);
        // P1's '2' against P2's '1' gives 0:4, so seven exchanges bring P2 to 28.
        Phone.type("2222222" + "1111111" + "#");   // P2 wins each exchange 1-2 with 4 points
        Phone.await(FightCanvas.class, 5000);
        Phone.awaitFightEnd();
        assertEquals(28, Phone.count("p2Score"));

        Phone.command("Again!");
        // Again builds a new move entry screen rather than showing the first one again.
        assertNotSame(first, Phone.await(InputCanvas.class, 5000));
        Phone.type("2222222" + "1111111" + "#");
        Phone.await(FightCanvas.class, 5000);
        FightCanvas.sleep(300);
        // Reads a pixel of the off-screen buffer 300 ms into the fight, to show the fight is
        // drawn.
        assertEquals("the fight is drawn on the screen", 0x466E46, Phone.pixel(150, 60));   // back220.png
        Phone.awaitFightEnd();

        // the second exchange brings P2 to 36: "Player 2 Win!" ends the round and clears the bout
        assertEquals(1, Phone.count("p2Wins"));
        // Winning the round clears both scores as well as P2's moves.
        assertEquals(0, Phone.count("p2Score"));
        assertEquals(0, Phone.count("p1Score"));
        assertArrayEquals(new int[7], InputCanvas.p2Moves);
    }
}
