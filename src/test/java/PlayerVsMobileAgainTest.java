import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PlayerVsMobileAgainTest {

    @Test(timeout = 180000)
    public void againAfterAMatchStartsANewMatchFromRoundOne() throws Exception {
        Phone.start();
        Phone.choose(1);
        Phone.await(FightCanvas.class, 5000);
        Phone.playMatch('2');

        Phone.command("Again!");
        assertEquals(1, FightCanvas.roundNumber);
        assertEquals(0, Phone.count("p1Wins") + Phone.count("p2Wins"));
        // with the wins left at 2, the new match would never reach two won rounds and never stop
        Phone.playMatch('2');
        assertEquals(2, Math.max(Phone.count("p1Wins"), Phone.count("p2Wins")));
    }
}
