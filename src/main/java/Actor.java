/*
 * Animates one on-screen figure and, depending on its mode, moves it. Mode 0 steps by held keys
 * inside clamped bounds, mode 2 walks toward a target point, mode 4 copies the anchor actor's
 * position, and other modes only replay their sequence. Each tick, update moves the actor and
 * reacts when a sequence has finished. draw paints the current frame and calls advanceFrame, which
 * steps the frame timer, wraps the sequence and raises sequenceDone. setSequence and loadFrame
 * read frame ids and durations from the sprite's per-sequence byte data, and animData is only
 * assigned in setMode, so setMode must run before drawing.
 */
import java.util.Random;

public class Actor {
    public int mode;
    public int sequence;
    public int frameIndex;
    /**
     * Counts advanceFrame calls spent on the current frame; a negative value is not incremented,
     * so it holds the frame while it stays below the duration.
     */
    public int frameTimer;
    /**
     * Frame length in advanceFrame calls, taken from the second byte of the current frame pair.
     */
    public int frameDuration;
    public int frameId;
    /**
     * Raised by advanceFrame when the last frame has shown and the index wrapped to 0; cleared by
     * setSequence.
     */
    public boolean sequenceDone;
    public Sprite animData;
    public int posX;
    public int posY;
    public int layer;
    public short tileIds[];
    public short pathX[] = new short[4];
    public short pathY[] = new short[4];
    public boolean needsUpdate;
    public boolean restarting;
    /**
     * Seeded from the clock, so idle stance choices differ between runs.
     */
    private Random random = new Random(System.currentTimeMillis());

    Actor() {
        tileIds = new short[10];
    }

    /**
     * The sprite comes from Game.actorSprites indexed by mode; sequence and frame index are not
     * reset here, so they index into the new sprite's data at the next loadFrame.
     */
    void setMode(int newMode) {
        mode = newMode;
        animData = Game.actorSprites[mode];
        restarting = false;
        needsUpdate = true;
    }

    public void update() {
        switch (mode) {
            case 0:
                moveByInput();
                return;

            // Mode 4 sticks to the anchor actor each tick and restarts its sequence whenever it
            // ends.
            case 4:
                posX = Game.anchorActor.posX;
                posY = Game.anchorActor.posY;
                if (sequenceDone)
                    setSequence(sequence);
                return;

            case 2:
                followTarget();
                return;

            // Any other mode stays in place and loops its current sequence.
            default:
                if (sequenceDone)
                    setSequence(sequence);
                return;
        }
    }

    private void moveByInput() {
        // Base step of 22 world units plus two bonuses; with no bonus the diagonal step is 22000 /
        // 1414 = 15 on each axis.
        int speed = 22 + Game.speedBonus + Game.extraSpeed;
        // diagonal step, about speed / sqrt(2)
        int diagonalSpeed = (speed * 1000) / 1414;
        // Run mode scales both steps by 1.3 with integer truncation, e.g. 22 becomes 28 and 15
        // becomes 19.
        if (Game.runMode == 1) {
            speed = (speed * 13) / 10;
            diagonalSpeed = (diagonalSpeed * 13) / 10;
        }
        // Position changes only while the sequence is 2, 3 or 4 and heroCanMove is set; other
        // sequences leave the hero in place.
        switch (sequence) {
            case 2:
            case 3:
            case 4:
                if (!Game.heroCanMove)
                    break;
                // Key 4 lowers posX and key 8 raises it, each combined with key 1 (lower posY) or
                // key 2 (raise posY) for a diagonal; key 4 is tested first, so it wins when both
                // horizontal keys are down, and key 1 wins over key 2.
                if (Game.isKeyDown(4)) {
                    if (Game.isKeyDown(1)) {
                        posX -= diagonalSpeed;
                        posY -= diagonalSpeed;
                    }
                    else if (Game.isKeyDown(2)) {
                        posX -= diagonalSpeed;
                        posY += diagonalSpeed;
                    }
                    else
                        posX -= speed;
                }
                else if (Game.isKeyDown(8)) {
                    if (Game.isKeyDown(1)) {
                        posX += diagonalSpeed;
                        posY -= diagonalSpeed;
                    }
                    else if (Game.isKeyDown(2)) {
                        posX += diagonalSpeed;
                        posY += diagonalSpeed;
                    }
                    else
                        posX += speed;
                }
                else if (Game.isKeyDown(1))
                    posY -= speed;
                else if (Game.isKeyDown(2))
                    posY += speed;
                // keep the hero inside the allowed area
                if (Game.confinedArea) {
                    // In the confined area leftSide holds the hero to one half, x in 60..305 on
                    // the left and 305..550 otherwise, with y in 868..1240; the break skips the
                    // wider limits below.
                    if (Game.leftSide) {
                        if (posX > 305)
                            posX = 305;
                        else if (posX < 60)
                            posX = 60;
                    }
                    else if (posX < 305)
                        posX = 305;
                    else if (posX > 550)
                        posX = 550;
                    if (posY < 868) {
                        posY = 868;
                    }
                    else if (posY > 1240)
                        posY = 1240;
                    break;
                }
                // Outside the confined area, x stays within 0..610 and y within 670..1340.
                if (posX < 0)
                    posX = 0;
                if (posX > 610)
                    posX = 610;
                if (posY < 670) {
                    posY = 670;
                }
                else if (posY > 1340)
                    posY = 1340;
                break;

            // Sequence 5 calls triggerAction while frame 3 is showing, but only in the confined
            // area during phase 0.
            case 5:
                if (Game.confinedArea && Game.phase == 0 && frameIndex == 3)
                    Midlet.canvas.triggerAction();
                break;

            default:
                break;
        }
        // When a sequence ends, a walk loops while a key on its axis is held (4 or 8 for sequences
        // 2 and 3, 1 or 2 for sequence 4); otherwise, and after any other sequence, a random idle
        // stance is picked, and heroCanMove is set again.
        if (sequenceDone) {
            switch (sequence) {
                case 2:
                case 3:
                    if (Game.isKeyDown(4) || Game.isKeyDown(8))
                        setSequence(sequence);
                    else
                        chooseRandomStance();
                    break;

                case 4:
                    if (Game.isKeyDown(1) || Game.isKeyDown(2))
                        setSequence(sequence);
                    else
                        chooseRandomStance();
                    break;

                default:
                    chooseRandomStance();
                    break;
            }
            Game.heroCanMove = true;
        }
    }

    /**
     * Walks toward a target with a dead zone of 15 units per axis, clamps each step so it never
     * passes the target, and picks sequence 3 when x rises, 2 when it falls and 4 for a purely
     * vertical move.
     */
    private void followTarget() {
        // Unlike the hero, the follower gets no run-mode boost.
        int speed = 22 + Game.followerSpeedBonus;
        int diagonalSpeed = (speed * 1000) / 1414;
        // Movement is skipped while the canvas is busy or movement is locked, while
        // followerCanMove is clear, or in the confined area; the animation handling below still
        // runs.
        if (!Midlet.canvas.isBusy() && Game.followerCanMove && !Game.confinedArea && !Midlet.canvas.movementLocked) {
            int targetX;
            int targetY;
            // In target mode 1 the world target is divided by worldScale, with 500 added to y
            // first; otherwise the fixed point (305, 335) is used.
            if (Game.targetMode == 1) {
                targetX = Game.targetX / Game.worldScale;
                targetY = (Game.targetY + 500) / Game.worldScale;
            }
            else {
                targetX = 305;
                targetY = 335;
            }
            // Example: posX 295 against targetX 305 differs by 10, so only y is adjusted; posX 100
            // is below 290 and steps toward larger x.
            if (Math.abs(posX - targetX) <= 15) {
                if (posY < targetY - 15) {
                    posY += speed;
                    if (posY > targetY)
                        posY = targetY;
                    if (sequence != 4)
                        setSequence(4);
                }
                else if (posY > targetY + 15) {
                    posY -= speed;
                    if (posY < targetY)
                        posY = targetY;
                    if (sequence != 4)
                        setSequence(4);
                }
                else if (sequence != 0 && sequence != 1)
                    chooseRandomAnim();
            }
            else if (posX < targetX - 15) {
                if (posY < targetY - 15) {
                    posX += diagonalSpeed;
                    posY += diagonalSpeed;
                    if (posX > targetX)
                        posX = targetX;
                    if (posY > targetY)
                        posY = targetY;
                }
                else if (posY > targetY + 15) {
                    posX += diagonalSpeed;
                    posY -= diagonalSpeed;
                    if (posX > targetX)
                        posX = targetX;
                    if (posY < targetY)
                        posY = targetY;
                }
                else {
                    posX += speed;
                    // Example: posX 289 with speed 22 reaches 311 and is clamped to 305.
                    if (posX > targetX)
                        posX = targetX;
                }
                if (sequence != 3)
                    setSequence(3);
            }
            else if (posX > targetX + 15) {
                if (posY < targetY - 15) {
                    posX -= diagonalSpeed;
                    posY += diagonalSpeed;
                    if (posX < targetX)
                        posX = targetX;
                    if (posY > targetY)
                        posY = targetY;
                }
                else if (posY > targetY + 15) {
                    posX -= diagonalSpeed;
                    posY -= diagonalSpeed;
                    if (posX < targetX)
                        posX = targetX;
                    if (posY < targetY)
                        posY = targetY;
                }
                else {
                    posX -= speed;
                    if (posX < targetX)
                        posX = targetX;
                }
                if (sequence != 2)
                    setSequence(2);
            }
        }
        // Sequence 5 triggers the canvas action at frame 3 in the confined area, with no phase
        // check on this path.
        switch (sequence) {
            case 5:
                if (Game.confinedArea && frameIndex == 3)
                    Midlet.canvas.triggerAction();
                break;

            default:
                break;
        }
        // At a sequence end, walks simply repeat while any other sequence falls back to a random
        // idle pose; followerCanMove is set again.
        if (sequenceDone) {
            switch (sequence) {
                case 2:
                case 3:
                case 4:
                    setSequence(sequence);
                    break;

                default:
                    chooseRandomAnim();
                    break;
            }
            Game.followerCanMove = true;
        }
    }

    /**
     * Picks idle sequence 0 or 1 with even odds, since randomInRange(0, 100) gives 0..99, then
     * releases the hero.
     */
    private void chooseRandomStance() {
        if (randomInRange(0, 100) < 50)
            setSequence(0);
        else
            setSequence(1);
        Game.heroCanMove = true;
    }

    /**
     * Makes the same choice as chooseRandomStance but releases the follower instead.
     */
    public void chooseRandomAnim() {
        if (randomInRange(0, 100) < 50)
            setSequence(0);
        else
            setSequence(1);
        Game.followerCanMove = true;
    }

    /**
     * Result is in [min, max).
     */
    private int randomInRange(int min, int max) {
        // The unsigned shift drops the sign bit, giving 0..2147483647 before the modulus; max must
        // exceed min, because equal bounds would divide by zero.
        return (random.nextInt() >>> 1) % (max - min) + min;
    }

    /**
     * Restarts at frame 0 and loads it at once, so frameId and frameDuration match the new
     * sequence before the next draw.
     */
    public void setSequence(int newSequence) {
        sequence = newSequence;
        frameIndex = 0;
        frameTimer = 0;
        sequenceDone = false;
        loadFrame();
    }

    /**
     * The position is converted through the canvas using the actor's layer, then shifted by the
     * caller's offset; frames are drawn unflipped.
     */
    public void draw(int offsetX, int offsetY) {
        int screenX = Midlet.canvas.toScreenX(posX, posY, layer);
        int screenY = Midlet.canvas.toScreenY(posX, posY, layer);
        animData.draw(frameId, screenX - offsetX, screenY - offsetY, false, false);
        // Animation advances from draw, one step per call; while animPause is nonzero only modes 4
        // and 5 keep animating.
        if (Game.animPause == 0 || mode == 4 || mode == 5)
            advanceFrame();
    }

    /**
     * A frame stays for frameDuration calls: with duration 3 the timer goes 1, 2, 3 and the third
     * call moves on, while a duration of 0 or less moves on every call. Past the last frame given
     * by groupLengths the index wraps to 0 and sequenceDone is raised for update to handle. Every
     * mode runs the same steps.
     */
    public int advanceFrame() {
        switch (mode) {
            case 0:
                if (frameTimer >= 0)
                    frameTimer++;
                if (frameTimer < frameDuration)
                    return frameId;
                frameIndex++;
                if (frameIndex >= animData.groupLengths[sequence]) {
                    frameIndex = 0;
                    sequenceDone = true;
                }
                frameTimer = 0;
                loadFrame();
                return frameId;

            case 2:
                if (frameTimer >= 0)
                    frameTimer++;
                if (frameTimer < frameDuration)
                    return frameId;
                frameIndex++;
                if (frameIndex >= animData.groupLengths[sequence]) {
                    frameIndex = 0;
                    sequenceDone = true;
                }
                frameTimer = 0;
                loadFrame();
                return frameId;

            default:
                if (frameTimer >= 0)
                    frameTimer++;
                if (frameTimer < frameDuration)
                    return frameId;
                frameIndex++;
                if (frameIndex >= animData.groupLengths[sequence]) {
                    frameIndex = 0;
                    sequenceDone = true;
                }
                frameTimer = 0;
                loadFrame();
                return frameId;
        }
    }

    public void loadFrame() {
        // frame data holds (frame id, duration) pairs; ids are unsigned bytes
        frameId = animData.groupBytes[sequence][frameIndex << 1];
        // A byte of -56 becomes id 200, so ids cover 0..255.
        if (frameId < 0)
            frameId += 256;
        // The duration byte is kept signed.
        frameDuration = animData.groupBytes[sequence][(frameIndex << 1) + 1];
    }
}
