import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SplashCanvas2 extends Canvas {
	private Image splashImage;

	public SplashCanvas2() {
		this.setFullScreenMode(true);
	}

	public final void paint(final Graphics graphics) {
		graphics.setColor(255, 255, 255);
		graphics.fillRect(0, 0, this.getWidth(), this.getHeight());
		try {
			// The image is reloaded on every repaint. If loading fails, splashImage may be null and
			// drawImage throws.
			this.splashImage = Image.createImage("/Splash2.png");
		} catch (final IOException ex) {
		}

		graphics.drawImage(this.splashImage, this.getWidth() / 2, this.getHeight() / 2, Graphics.VCENTER | Graphics.HCENTER);
	}
}
