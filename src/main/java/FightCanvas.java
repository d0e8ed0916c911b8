import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.Sprite;

/**
 * Canvas principal de combate.
 * Renderiza o loop de batalha (player vs player ou player vs computador),
 * resolve as jogadas e exibe projéteis.
 */
public final class FightCanvas extends GameCanvas implements Runnable {

    public final int screenWidth;
    public final int screenHeight;
    public Sprite leftSprite;
    public Sprite rightSprite;
    public Image backgroundImage;
    private Image leftFighterImage;
    private Image rightFighterImage;
    public short stage;

    // Sequências de quadros dos sprites
    private final int[] idleFrames   = new int[]{0, 2};
    private final int[] attackHigh   = new int[]{3, 4, 4, 5, 3};
    private final int[] attackLow    = new int[]{6, 8, 8, 8, 7, 8};
    private final int[] hitHigh      = new int[]{11, 11};
    private final int[] hitLow       = new int[]{9, 9};
    private final int[] blockHigh    = new int[]{13, 13, 13, 13, 13};
    private final int[] blockLow     = new int[]{12, 13, 13, 13, 13};
    private final int[] flyFrames    = new int[]{2, 3, 4, 5, 5, 5};
    private final int[] fallFrames   = new int[]{6, 7};
    private final int[] knockFrames  = new int[]{10, 10, 10, 10, 10};
    /**
     * These are the character codes of '1'..'4', the same values keyPressed receives and applyMove
     * and resolveRound compare against.
     */
    private final int[] moveCodes    = new int[]{'1', '2', '3', '4'};

    /** Imagem de projétil */
    private Image magiaImage;
    /** Projétil lançado pelo lutador da esquerda */
    private Sprite projectileLeft;
    /** Projétil lançado pelo lutador da direita */
    private Sprite projectileRight;

    /** Alvo à esquerda */
    private Sprite targetLeft;
    /** Alvo à direita */
    private Sprite targetRight;

    private LayerManager layers;

    /** Índice atual da jogada sendo processada (0 a 6) */
    private short roundIndex = 0;
    /** Número de novos sorteios da jogada do computador */
    private short retries  = 2;
    /** Pontuação acumulada do lutador 2 */
    private short p2Score = 0;
    /** Pontuação acumulada do lutador 1 */
    private short p1Score = 0;

    /** Número da rodada atual */
    public static short roundNumber = 1;
    /** Indica se uma rodada está em andamento */
    private boolean roundActive = false;
    /** Flag para parar o loop principal */
    public boolean stopped = false;
    /** 0 = PvP, 1 = PvC */
    public int vsComputer = 0;

    /** Rodadas vencidas pelo lutador 1 */
    private short p1Wins  = 0;
    /** Rodadas vencidas pelo lutador 2 */
    private short p2Wins  = 0;

    /**
     * All drawing goes into this Graphics and is shown by flushGraphics in drawFrame.
     */
    private Graphics buffer = getGraphics();
    private FightHudCanvas hud;
    private Thread gameThread;

    /** Posição Y dos projéteis e alvos */
    private final int ballY;
    /** Posição Y dos lutadores */
    private final int baseY;

    public FightCanvas() {
        // Passing false keeps normal key events coming to this canvas.
        super(false);
        screenWidth = getWidth();
        stage = 0;
        setFullScreenMode(true);
        screenHeight = getHeight();
        new MenuList(Fighters.fighters.getSom());
        hud = new FightHudCanvas();
        // Both Y values follow the screen height: baseY = screenHeight - 71 and ballY = baseY +
        // 20. With screenHeight 160 this gives baseY 89 and ballY 109.
        baseY = 39 + (screenHeight - 110);
        ballY = 59 + (baseY - 39);

        loadBackground();
        loadFighterImages();

        try {
            magiaImage = Image.createImage("/magia.png");
        } catch (IOException ex) {}

        // Projectiles and targets all use 20x20 frames of the same image. The right-hand copies
        // are mirrored to face left.
        projectileLeft  = new Sprite(magiaImage, 20, 20);
        projectileRight = new Sprite(magiaImage, 20, 20);
        projectileRight.setTransform(Sprite.TRANS_MIRROR);

        targetLeft = new Sprite(magiaImage, 20, 20);
        targetLeft.setPosition(28, ballY);
        targetLeft.setFrameSequence(knockFrames);

        targetRight = new Sprite(magiaImage, 20, 20);
        targetRight.setPosition(100, ballY);
        targetRight.setFrameSequence(knockFrames);
        targetRight.setTransform(Sprite.TRANS_MIRROR);

        // leftSprite and rightSprite are positioned and layered right after these calls, so the
        // calls must come first.
        createSprite((short) 1);
        createSprite((short) 2);

        leftSprite.setPosition(17, baseY);
        rightSprite.setPosition(31, baseY);

        // LayerManager paints index 0 on top. The fighters are appended first, so projectiles and
        // targets appended later are drawn beneath them.
        layers = new LayerManager();
        layers.append(leftSprite);
        layers.append(rightSprite);

        magiaImage = null;
        releaseImages();
    }

    public final void loadFighterImages() {
        try {
            leftFighterImage = Image.createImage("/fight12.png");
        } catch (IOException ex) {
        }

        try {
            rightFighterImage = Image.createImage("/fight21.png");
        } catch (IOException ex) {
        }
    }

    public final void loadBackground() {
        if (screenHeight > 130) {
            try {
                backgroundImage = Image.createImage("/back220.png");
            } catch (IOException ex) {
            }
        } else {
            try {
                backgroundImage = Image.createImage("/back2.png");
            } catch (IOException ex) {
            }
        }
    }

    /**
     * A value of 1 builds the left sprite and any other value builds the mirrored right one. Each
     * fighter image must divide into 76x77 frames.
     */
    public final void createSprite(short side) {
        if (side == 1) {
            leftSprite = new Sprite(leftFighterImage, 76, 77);
        } else {
            rightSprite = new Sprite(rightFighterImage, 76, 77);
            rightSprite.setTransform(Sprite.TRANS_MIRROR);
        }
    }

    /**
     * Call createSprite before this, because a Sprite cannot be built from a null image.
     */
    public final void releaseImages() {
        leftFighterImage = null;
        rightFighterImage = null;
    }

    public static void sleep(int millis) {
        try {
            // An interrupt ends the pause early and is not reported.
            Thread.sleep(millis);
        } catch (InterruptedException ex) {
        }
    }

    /**
     * Inicia (ou reinicia) a thread principal de combate.
     */
    public final void startThread() {
        // A running loop is told to stop and joined before the new thread starts, so two loops
        // never share sprites, scores or stage. The caller blocks until run returns.
        if (gameThread == null) {
            gameThread = new Thread(this);
        } else {
            stopped = true;
            try { gameThread.join(); } catch (InterruptedException ex) {}
            gameThread = new Thread(this);
        }
        setFullScreenMode(true);
        // Leaving full screen at the end of run may give the canvas a new buffer, so the Graphics
        // is taken again.
        buffer = getGraphics();
        stopped = false;
        gameThread.start();
        System.gc();
    }

    /**
     * Renderiza um frame: fundo + sprites + HUD.
     */
    private void drawFrame() {
        // The rectangle is filled with the current colour, which wipes the previous frame before
        // the background is drawn 12 px below centre.
        buffer.fillRect(0, 0, screenWidth, screenHeight);
        buffer.drawImage(backgroundImage, screenWidth / 2, screenHeight / 2 + 12, Graphics.VCENTER | Graphics.HCENTER);
        layers.paint(buffer, 0, 0);
        hud.drawRightBar(buffer, p1Score);
        hud.drawLeftBar(buffer, p2Score);
        hud.drawScore(buffer);
        flushGraphics();
    }

    /**
     * Reproduz uma sequência de frames para ambos os sprites.
     * @param moves sequência de frames a reproduzir
     */
    private void playSequence(int[] moves) {
        // Both sprites take the same sequence, and the length is read from leftSprite. At 110 ms
        // per frame, idleFrames (2 frames) takes about 220 ms.
        leftSprite.setFrameSequence(moves);
        rightSprite.setFrameSequence(moves);
        int index = 0;
        while (index < leftSprite.getFrameSequenceLength()) {
            leftSprite.nextFrame();
            rightSprite.nextFrame();
            drawFrame();
            sleep(110);
            index++;
        }
    }

    /**
     * Aplica a animação da jogada ao sprite, ajustando as posições dos lutadores.
     */
    private void applyMove(Sprite sprite, int[] moves) {
        // The moves arrays hold key character codes. A slot still at 0 matches no case and leaves
        // the current sequence in place.
        switch (moves[roundIndex]) {
            case '1': sprite.setFrameSequence(attackHigh); break;
            case '2': sprite.setFrameSequence(attackLow);  break;
            case '3':
                sprite.setFrameSequence(blockHigh);
                if (sprite == leftSprite) {
                    leftSprite.setPosition(3,  baseY);
                    rightSprite.setPosition(35, baseY);
                } else {
                    rightSprite.setPosition(46, baseY);
                }
                break;
            case '4':
                sprite.setFrameSequence(blockLow);
                if (sprite == rightSprite) rightSprite.setPosition(30, baseY);
                break;
        }
    }

    /**
     * Aplica a animação de hit ao sprite conforme a jogada do oponente.
     */
    private void applyHit(Sprite sprite, int[] moves) {
        // The hit animation follows the winner's move: '1' and '4' give hitLow, '2' and '3' give
        // hitHigh.
        switch (moves[roundIndex]) {
            case '1': sprite.setFrameSequence(hitLow);  break;
            case '2': sprite.setFrameSequence(hitHigh); break;
            case '3': sprite.setFrameSequence(hitHigh); break;
            case '4': sprite.setFrameSequence(hitLow);  break;
        }
    }

    /**
     * Resolve a jogada comparando as ações de P1 e P2.
     * Jogadas iguais não pontuam; caso contrário o vencedor ganha 3 ou 4 pontos
     * e o perdedor recebe a animação de hit.
     */
    private void resolveRound() {
        // Rules: '1' loses only to '3', '2' loses to '1' or '3', '3' loses to '4', '4' loses to
        // '1' or '2'. Points depend on P1's move: 3 when P1 played '1' or '3', 4 when P1 played
        // '2' or '4', whoever wins. Equal moves give no sound and no points.
        leftSprite.setFrameSequence(idleFrames);
        rightSprite.setFrameSequence(idleFrames);
        if (InputCanvas.p1Moves[roundIndex] != InputCanvas.p2Moves[roundIndex]) {
            SoundManager.playSfx();
            switch (InputCanvas.p1Moves[roundIndex]) {
                case '1':
                    if (InputCanvas.p2Moves[roundIndex] == '3') {
                        applyHit(leftSprite, InputCanvas.p2Moves);
                        rightSprite.setFrameSequence(idleFrames);
                        p2Score += 3;
                    } else {
                        applyHit(rightSprite, InputCanvas.p1Moves);
                        leftSprite.setFrameSequence(idleFrames);
                        p1Score += 3;
                    }
                    break;
                case '2':
                    if (InputCanvas.p2Moves[roundIndex] == '1' || InputCanvas.p2Moves[roundIndex] == '3') {
                        applyHit(leftSprite, InputCanvas.p2Moves);
                        rightSprite.setFrameSequence(idleFrames);
                        p2Score += 4;
                    } else {
                        applyHit(rightSprite, InputCanvas.p1Moves);
                        leftSprite.setFrameSequence(idleFrames);
                        p1Score += 4;
                    }
                    break;
                case '3':
                    if (InputCanvas.p2Moves[roundIndex] == '4') {
                        applyHit(leftSprite, InputCanvas.p2Moves);
                        rightSprite.setFrameSequence(idleFrames);
                        p2Score += 3;
                    } else {
                        applyHit(rightSprite, InputCanvas.p1Moves);
                        leftSprite.setFrameSequence(idleFrames);
                        p1Score += 3;
                    }
                    break;
                case '4':
                    if (InputCanvas.p2Moves[roundIndex] == '1' || InputCanvas.p2Moves[roundIndex] == '2') {
                        applyHit(leftSprite, InputCanvas.p2Moves);
                        rightSprite.setFrameSequence(idleFrames);
                        p2Score += 4;
                    } else {
                        applyHit(rightSprite, InputCanvas.p1Moves);
                        leftSprite.setFrameSequence(idleFrames);
                        p1Score += 4;
                    }
                    break;
            }
        }
    }

    /**
     * Exibe o projétil do lutador 1 (esquerda).
     */
    private void showProjectileLeft() {
        // The left projectile starts at x 31 and moves 9 px right per step. The right one starts
        // at x 75 and moves 9 px left, so together they close 18 px per step.
        projectileLeft.setPosition(31, ballY);
        projectileLeft.setFrameSequence(flyFrames);
        layers.append(projectileLeft);
    }

    /**
     * Exibe o projétil do lutador 2 (direita).
     */
    private void showProjectileRight() {
        projectileRight.setPosition(75, ballY);
        layers.append(projectileRight);
        projectileRight.setFrameSequence(flyFrames);
    }

    private void moveProjectileRight() {
        projectileRight.nextFrame();
        projectileRight.move(-9, 0);
    }

    private void moveProjectileLeft() {
        projectileLeft.nextFrame();
        projectileLeft.move(9, 0);
    }

    /**
     * Avança um frame e redesenha a tela.
     */
    private void stepFrame(Sprite sprite) {
        // Each call also advances stage. The calling loops compare stage with the sequence length
        // and add their own increment.
        sprite.nextFrame();
        sleep(10);
        drawFrame();
        stage++;
    }

    /**
     * Anima os projéteis das jogadas 3 e 4.
     * Simula colisões entre mágicas, alvos e lutadores.
     */
    private void playRound() {
        // Ambos usaram a jogada 3: os projéteis colidem entre si
        if (InputCanvas.p1Moves[roundIndex] == '3' && InputCanvas.p2Moves[roundIndex] == '3') {
            showProjectileLeft();
            showProjectileRight();
            // The sequence frame index is used as a charge-up. Both projectiles animate in place
            // until the right one is past index 2, and only then start moving.
            while (projectileRight.getFrame() <= 2) {
                projectileLeft.nextFrame();
                projectileRight.nextFrame();
                drawFrame();
                sleep(70);
            }
            // Only a pixel-level collision ends these loops, so the projectiles must start on
            // paths that meet.
            while (!projectileLeft.collidesWith(projectileRight, true)) {
                moveProjectileLeft();
                moveProjectileRight();
                drawFrame();
                sleep(70);
            }
            SoundManager.playSfx();
            projectileLeft.setFrameSequence(fallFrames);
            projectileRight.setFrameSequence(fallFrames);
            while (stage < projectileRight.getFrameSequenceLength()) {
                stepFrame(projectileLeft);
                stepFrame(projectileRight);
                stage++;
            }
            // stage is shared by every animation loop in this class and must be back at 0 before
            // the next one.
            stage = 0;
            layers.remove(projectileLeft);
            layers.remove(projectileRight);
            // This restores the default fighter positions 17 and 31, which applyMove shifts for
            // block moves.
            leftSprite.setPosition(17, baseY);
            rightSprite.setPosition(31, baseY);

        // Lutador 1 usou a jogada 3
        } else if (InputCanvas.p1Moves[roundIndex] == '3') {
            showProjectileLeft();

            // P2 usou a jogada 4: o projétil de P1 atinge o alvo da direita e P2 contra-ataca
            if (InputCanvas.p2Moves[roundIndex] == '4') {
                // P2's '4' puts a target at x 100 to absorb P1's projectile, and then P2's own
                // projectile travels back to leftSprite.
                layers.append(targetRight);
                rightSprite.setPosition(46, baseY);
                while (!projectileLeft.collidesWith(targetRight, true)) {
                    moveProjectileLeft();
                    drawFrame();
                    sleep(20);
                }
                layers.remove(targetRight);
                layers.remove(projectileLeft);

                leftSprite.setPosition(17, baseY);
                showProjectileRight();
                while (!projectileRight.collidesWith(leftSprite, true)) {
                    moveProjectileRight();
                    drawFrame();
                    sleep(20);
                }
                rightSprite.setPosition(31, baseY);
                projectileRight.setFrameSequence(fallFrames);
                while (stage < projectileRight.getFrameSequenceLength()) {
                    stepFrame(projectileRight);
                    stage++;
                }
                stage = 0;
                layers.remove(projectileRight);
                leftSprite.setPosition(17, baseY);
            }

            // Projétil de P1 segue até P2, se o alvo não o absorveu
            while (InputCanvas.p2Moves[roundIndex] != '4' && !projectileLeft.collidesWith(rightSprite, true)) {
                moveProjectileLeft();
                drawFrame();
                sleep(20);
            }
            projectileLeft.setFrameSequence(fallFrames);
            while (stage < projectileLeft.getFrameSequenceLength()) {
                stepFrame(projectileLeft);
                stage++;
            }
            stage = 0;
            layers.remove(projectileLeft);
            leftSprite.setPosition(17, baseY);

        // Lutador 1 usou a jogada 4
        } else if (InputCanvas.p1Moves[roundIndex] == '4') {
            // The left target is shown for P1's '4' whatever P2 played, and it is removed again at
            // the end of this branch.
            layers.append(targetLeft);

            if (InputCanvas.p2Moves[roundIndex] == '3') {
                showProjectileRight();
                leftSprite.setPosition(5, baseY);
                while (!projectileRight.collidesWith(targetLeft, true)) {
                    moveProjectileRight();
                    drawFrame();
                    sleep(20);
                }
                layers.remove(targetLeft);
                layers.remove(projectileRight);

                rightSprite.setPosition(31, baseY);
                showProjectileLeft();
                while (!projectileLeft.collidesWith(rightSprite, true)) {
                    moveProjectileLeft();
                    drawFrame();
                    sleep(20);
                }
                leftSprite.setPosition(17, baseY);
                projectileLeft.setFrameSequence(fallFrames);
                while (stage < projectileLeft.getFrameSequenceLength()) {
                    stepFrame(projectileLeft);
                    stage++;
                }
                stage = 0;
                layers.remove(projectileLeft);
                leftSprite.setPosition(17, baseY);
                rightSprite.setPosition(31, baseY);
            }
            layers.remove(targetLeft);

        // Apenas P2 usou a jogada 3
        } else if (InputCanvas.p2Moves[roundIndex] == '3') {
            showProjectileRight();
            // targetLeft is not appended in this branch, so it is not drawn. collidesWith still
            // tests against its position at x 28.
            while (!projectileRight.collidesWith(targetLeft, true)) {
                moveProjectileRight();
                drawFrame();
                sleep(20);
            }
            layers.remove(targetLeft);
            layers.remove(projectileRight);
            rightSprite.setPosition(31, baseY);
        }
    }

    /**
     * Loop principal de combate.
     * Gerencia rodadas, pontuação e condição de vitória.
     */
    public final void run() {
        drawFrame();
        // PvP plays one extra idle pass before the loop, because all of its moves were entered in
        // advance.
        if (vsComputer == 0) {
            playSequence(idleFrames);
            // Repouso inicial
        }

        while (!stopped) {
            // Repouso entre jogadas
            playSequence(idleFrames);
            // A 0 slot means no move yet. In PvC, keyPressed fills it; in PvP, InputCanvas filled
            // all seven slots before the fight. Exit sets stopped, which also ends the wait.
            while (InputCanvas.p1Moves[roundIndex] == 0 && !stopped) {
                playSequence(idleFrames);
            }
            // While this is true, keyPressed ignores keys, so the slot cannot change during the
            // exchange.
            roundActive = true;

            applyMove(leftSprite, InputCanvas.p1Moves);
            applyMove(rightSprite, InputCanvas.p2Moves);
            // The attack animation plays until its sequence ends or the fighters touch, whichever
            // comes first.
            while (stage < leftSprite.getFrameSequenceLength() && !leftSprite.collidesWith(rightSprite, true)) {
                leftSprite.nextFrame();
                rightSprite.nextFrame();
                drawFrame();
                stage++;
                sleep(80);
            }
            stage = 0;
            playRound();
            stage = 0;
            resolveRound();
            while (stage < leftSprite.getFrameSequenceLength()) {
                leftSprite.nextFrame();
                rightSprite.nextFrame();
                drawFrame();
                stage++;
                sleep(20);
            }
            stage = 0;

            // Verifica condição de vitória
            if (checkRoundEnd()) {
                // A 35-point round clears the scores, the moves and the move index. Two round wins
                // end the match.
                roundIndex = 0;
                resetInputs();
                p2Score    = 0;
                p1Score    = 0;
                roundNumber++;
                if (p1Wins == 2 || p2Wins == 2) {
                    roundActive = false;
                    stopped     = true;
                    break;
                }
                if (vsComputer == 0) {
                    roundIndex  = 0;
                    resetInputs();
                    stopped     = true;
                    // roundNumber is set to 0 and the increment after the loop brings it to 1.
                    roundNumber = 0;
                    break;
                }
            }

            roundIndex++;
            // After seven moves the index wraps to 0. PvC carries on with empty slots, while PvP
            // stops because only seven moves per player were entered.
            if (roundIndex == InputCanvas.p2Moves.length) {
                // Final das 7 jogadas: continua partida (PvC) ou para (PvP)
                if (vsComputer == 1) {
                    roundIndex = 0;
                    resetInputs();
                } else {
                    roundIndex = 0;
                    resetInputs();
                    stopped    = true;
                }
            }
            roundActive = false;
        }
        // This runs on every exit from the loop, whether the match was won, stopped by Again or
        // Exit, or seven PvP moves ran out.
        Fighters.sound.prepareSfx();
        roundNumber++;
        stage = 0;
        setFullScreenMode(false);
    }

    /** Zera todas as jogadas inseridas */
    private static void resetInputs() {
        // Zero marks an empty slot, and run waits on that value.
        int index = 0;
        while (index < InputCanvas.p2Moves.length) {
            InputCanvas.p2Moves[index] = 0;
            InputCanvas.p1Moves[index] = 0;
            index++;
        }
    }

    /**
     * Verifica se algum lutador atingiu 35 pontos (vitória na rodada).
     *
     * @return true se a rodada terminou
     */
    private boolean checkRoundEnd() {
        // The text sits a third of the way down the screen, minus 5 px. With a height of 160 that
        // is y 48.
        int centerX  = screenWidth  / 2;
        int centerY  = screenHeight / 3 - 5;
        // Only one side scores per exchange, so both cannot pass 35 in the same call.
        if (p2Score >= 35) {
            if (vsComputer == 1) {
                buffer.drawString("You Lose!", centerX, centerY, Graphics.TOP | Graphics.HCENTER);
            } else {
                buffer.drawString("Player 2 Win!", centerX, centerY, Graphics.TOP | Graphics.HCENTER);
            }
            flushGraphics();
            sleep(1400);
            p2Wins++;
            return true;
        } else if (p1Score >= 35) {
            if (vsComputer == 1) {
                buffer.drawString("You Win!", centerX, centerY, Graphics.TOP | Graphics.HCENTER);
            } else {
                buffer.drawString("Player 1 Win!", centerX, centerY, Graphics.TOP | Graphics.HCENTER);
            }
            flushGraphics();
            sleep(1400);
            p1Wins++;
            return true;
        }
        return false;
    }

    /** Reseta pontuações para nova partida */
    public final void resetScores() {
        p2Score     = 0;
        p1Score     = 0;
        p1Wins      = 0;
        p2Wins      = 0;
        roundNumber = 1;
        resetInputs();
    }

    /**
     * Intercepta tecla pressionada no modo PvC.
     * Gera jogada aleatória para o computador, sorteando de novo
     * algumas jogadas que seriam desfavoráveis a ele.
     *
     * @param keyCode código da tecla pressionada
     */
    public final void keyPressed(int keyCode) {
        // Keys are taken only between exchanges and only in PvC.
        if (!roundActive && vsComputer == 1) {
            super.keyPressed(keyCode);

            if (keyCode == '1' || keyCode == '2' || keyCode == '3' || keyCode == '4') {
                // Gera jogada aleatória de P2
                Random rng = new Random();
                // rng.nextInt() >>> 1 is never negative, so moveIndex is always 0..3 and indexes
                // moveCodes directly.
                short moveIndex = (short) ((rng.nextInt() >>> 1) % 4);

                // Novos sorteios que favorecem o computador conforme a tecla do jogador
                for (int attempt = 0; attempt < retries && keyCode == '3' && moveCodes[moveIndex] != '4'; attempt++) {
                    rng = new Random(rng.nextLong());
                    moveIndex = (short) ((rng.nextInt() >>> 1) % 4);
                }
                // Each redraw loop runs only while the computer's draw would lose to the player's
                // key under resolveRound. For '3' there are up to 2 redraws until '4' comes up.
                // For '2', redraws move away from '4'. For '1', below, there are up to 3 redraws
                // away from '2'.
                for (int attempt = 0; attempt < retries && keyCode == '2' && moveCodes[moveIndex] == '4'; attempt++) {
                    rng = new Random(rng.nextLong());
                    moveIndex = (short) ((rng.nextInt() >>> 1) % 4);
                }
                for (int attempt = 0; attempt < retries + 1 && keyCode == '1' && moveCodes[moveIndex] == '2'; attempt++) {
                    rng = new Random(rng.nextLong());
                    moveIndex = (short) ((rng.nextInt() >>> 1) % 4);
                }

                // The key character code is stored as is, which is the form the fight loop
                // compares against. P2's move goes in first, as the loop starts once P1's is set.
                InputCanvas.p2Moves[roundIndex] = moveCodes[moveIndex];
                InputCanvas.p1Moves[roundIndex] = keyCode;
            }
        }
    }
}
