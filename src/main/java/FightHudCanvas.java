/*
 * Draws a fight HUD: a round badge showing the current round number and two damage bars, all
 * placed against one baseline y kept 110 pixels above the canvas bottom. paint draws nothing, so a
 * caller passes its own Graphics to drawScore, drawLeftBar and drawRightBar.
 */
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class FightHudCanvas extends Canvas {
	private Image roundImage;
	private Image barImage;
	private final int canvasHeight;
	private int y;

	public FightHudCanvas() {
		canvasHeight = this.getHeight();
		try {
			this.roundImage = Image.createImage("/round.png");
			this.barImage = Image.createImage("/barra.png");
		} catch (final IOException ex) {
		}

		// With a 320-pixel-high canvas, y is 210, so both bar outlines start at 235.
		this.y = this.canvasHeight - 110;
	}

	public final void paint(final Graphics graphics) {
	}

	public final void drawScore(final Graphics graphics) {
		graphics.drawImage(this.roundImage, 63, 17 + this.y, Graphics.VCENTER | Graphics.HCENTER);
		// The number comes from the static round counter on FightCanvas and is drawn just below
		// the badge's centre.
		graphics.drawString(Integer.toString(FightCanvas.roundNumber), 63, 20 + this.y, Graphics.TOP | Graphics.HCENTER);
	}

	public final void drawLeftBar(final Graphics graphics, final int damage) {
		// The colour switches once damage goes above 20.
		if (damage <= 20) {
			graphics.setColor(51, 102, 0);
		} else {
			graphics.setColor(137, 25, 5);
		}

		graphics.drawRect(4, 25 + this.y, 35, 10);

		// One image is drawn per column, so more damage gives a shorter fill: damage 10 fills x
		// 5..29, and damage of 35 or more draws nothing.
		for (int i = 5; i < 40 - damage; ++i) {
			graphics.drawImage(this.barImage, i, 25 + this.y, Graphics.TOP | Graphics.LEFT);
		}
	}

	public final void drawRightBar(final Graphics graphics, final int damage) {
		if (damage <= 20) {
			graphics.setColor(51, 102, 0);
		} else {
			graphics.setColor(137, 25, 5);
		}

		graphics.drawRect(84, 25 + this.y, 35, 10);

		// Mirrors the left bar, shifted 80 pixels right: damage 10 fills x 85..109.
		for (int i = 85; i < 120 - damage; ++i) {
			graphics.drawImage(this.barImage, i, 25 + this.y, Graphics.TOP | Graphics.LEFT);
		}
	}
}
