/*
 * Plays three bouts of Player vs Player, seven exchanges each, and checks the points every
 * exchange gives each player against the POINTS table. The first sixteen exchanges cover all
 * sixteen pairs of moves, and the last five repeat '1' against '1'. Each exchange's points are
 * read as the rise in both scores between two readings taken on the fight screen.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ExchangeRulesTest {

    /** Points for P1 and P2 when P1 plays row+1 and P2 plays column+1. */
    private static final String[][] POINTS = {
        {"0:0", "3:0", "0:3", "3:0"},   // '1' loses only to '3'
        {"0:4", "0:0", "0:4", "4:0"},   // '2' loses to '1' and '3'
        {"3:0", "3:0", "0:0", "0:3"},   // '3' loses to '4'
        {"0:4", "0:4", "4:0", "0:0"},   // '4' loses to '1' and '2'
    };

    @Test(timeout = 90000)
    public void everyPairOfMovesScoresAsTheRulesSay() throws Exception {
        Phone.start();
        Phone.choose(0);
        String p1 = "111122223333444411111";
        String p2 = "123412341234123411111";
        StringBuilder expected = new StringBuilder();
        StringBuilder scored = new StringBuilder();
        for (int i = 0; i < p1.length(); i++) {
            // The row and column are the move digit minus '1', so '3' against '4' reads
            // POINTS[2][3], which is "0:3".
            expected.append(POINTS[p1.charAt(i) - '1'][p2.charAt(i) - '1']).append(' ');
        }
        int[] before = {0, 0};
        for (int bout = 0; bout < 3; bout++) {
            if (bout > 0) {
                Phone.command("Again!");
            }
            Phone.await(InputCanvas.class, 5000);
            // Bout 1 takes characters 7 to 13 of each string: seven P1 moves, then seven P2 moves,
            // then '#' to start the fight.
            Phone.type(p1.substring(7 * bout, 7 * bout + 7) + p2.substring(7 * bout, 7 * bout + 7) + "#");
            Phone.await(FightCanvas.class, 5000);
            // the scores of each exchange, read when the fight moves on to the next one
            Thread loop = (Thread) Phone.field(Fighters.gameF, "gameThread");
            int last = 0;
            for (int exchange = 0; exchange < 7; exchange++) {
                // For the first six exchanges, this waits until roundIndex moves on. The seventh
                // has no next exchange, so the fight thread is joined instead.
                while (exchange < 6 && Phone.count("roundIndex") == last) {
                    FightCanvas.sleep(5);
                }
                if (exchange == 6) {
                    loop.join();
                }
                last = Phone.count("roundIndex");
                int[] now = {Phone.count("p1Score"), Phone.count("p2Score")};
                // The points come from the difference from the previous reading, which may be the
                // last reading of the previous bout.
                scored.append(now[0] - before[0]).append(':').append(now[1] - before[1]).append(' ');
                before = now;
            }
        }
        assertEquals(expected.toString(), scored.toString());
    }
}
