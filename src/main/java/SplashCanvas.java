import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Tela de abertura (splash screen) do jogo Fighters.
 * Exibe a imagem de capa em tela cheia.
 */
public final class SplashCanvas extends Canvas {

    private Image splashImage;

    public SplashCanvas() {
        // Full-screen mode makes getWidth and getHeight cover the whole display, so the image is
        // centred on the real screen.
        setFullScreenMode(true);
        try {
            splashImage = Image.createImage("/Splash1.png");
        } catch (IOException ex) {}
    }

    public final void paint(Graphics g) {
        // Centraliza a imagem horizontal e verticalmente
        g.drawImage(splashImage, getWidth() / 2, getHeight() / 2, Graphics.VCENTER | Graphics.HCENTER);
    }
}
