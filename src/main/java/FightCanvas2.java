import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Sprite;

public class FightCanvas2 extends GameCanvas {
	public final int screenWidth;
	public final int screenHeight;
	public Sprite leftSprite;
	public Sprite rightSprite;
	public Image backgroundImage;
	private Image leftFighterImage;
	private Image rightFighterImage;
	public short stage;

	public FightCanvas2() {
		// Passing false keeps normal key events coming to this canvas.
		super(false);
		this.screenWidth = this.getWidth();
		this.stage = 0;
		this.setFullScreenMode(true);
		this.screenHeight = this.getHeight();
	}

	public final void loadFighterImages() {
		try {
			this.leftFighterImage = Image.createImage("/fight12.png");
		} catch (final IOException ex) {
		}

		try {
			this.rightFighterImage = Image.createImage("/fight21.png");
		} catch (final IOException ex2) {
		}
	}

	public final void loadBackground() {
		if (this.screenHeight > 130) {
			try {
				this.backgroundImage = Image.createImage("/back220.png");
			} catch (final IOException ex) {
			}
		} else {
			try {
				this.backgroundImage = Image.createImage("/back2.png");
			} catch (final IOException ex2) {
			}
		}
	}

	/**
	 * A value of 1 builds the left sprite and any other value builds the mirrored right one. Each
	 * fighter image must divide into 76x77 frames.
	 */
	public final void createSprite(final short n) {
		if (n == 1) {
			this.leftSprite = new Sprite(this.leftFighterImage, 76, 77);
		} else {
			(this.rightSprite = new Sprite(this.rightFighterImage, 76, 77)).setTransform(2);
		}
	}

	/**
	 * Call createSprite before this, because a Sprite cannot be built from a null image.
	 */
	public final void releaseImages() {
		this.leftFighterImage = null;
		this.rightFighterImage = null;
	}

	public static void sleep(final int n) {
		try {
			// An interrupt ends the pause early and is not reported.
			Thread.sleep(n);
		} catch (final InterruptedException ex) {
		}
	}
}
