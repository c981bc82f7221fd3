import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Image;

import org.microemu.app.Headless;

/*
 * Starts the real Midlet once in MicroEmulator's headless mode, in this JVM, and plays its canvas
 * with the phone's key codes.
 */
class Play
{
	static Game game;

	static Game start( int stage ) throws Exception
	{
		// The emulator starts once per JVM. Later tests reuse its canvas and only restart a stage,
		// so static state carries over.
		if( Midlet.canvas == null )
			Headless.main( new String[] { "--usesystemclassloader", "Midlet" } );
		await( "the game starts", () -> Midlet.canvas != null );
		game = Midlet.canvas;
		game.startStage( stage );
		// Tests read TextPager's pages right after starting, and a first paint lays them out.
		paint();
		return game;
	}

	/* start a stage and fire through its dialogue */
	static Game walk( int stage ) throws Exception
	{
		start( stage );
		while( game.state == Game.DIALOGUE )
			press( -5 );
		// This waits until run() has handled the walk state once.
		await( "the girl's target follows the hero", () -> Game.targetX == game.hero.posX * Game.worldScale && Game.targetY == game.hero.posY * Game.worldScale - 500 );
		return game;
	}

	/* then walk the hero down onto the court */
	static Game rally( int stage ) throws Exception
	{
		walk( stage );
		// Holding down walks the hero from y 720 onto the court, which starts at 868.
		game.keyPressed( -2 );
		await( "stepping onto the court starts the rally", () -> game.state == Game.RALLY );
		game.keyReleased( -2 );
		return game;
	}

	static void press( int key )
	{
		game.keyPressed( key );
		game.keyReleased( key );
	}

	static Image paint()
	{
		Image image = Image.createImage( 240, 320 );
		game.paint( image.getGraphics() );
		return image;
	}

	static int pixel( Image image, int x, int y )
	{
		int[] rgb = new int[ 1 ];
		image.getRGB( rgb, 0, 1, x, y, 1, 1 );
		// The alpha byte is dropped so colours compare as plain RGB.
		return rgb[ 0 ] & 0xFFFFFF;
	}

	static void await( String what, BooleanSupplier condition ) throws InterruptedException
	{
		// The wait is at most 1000 polls of 10 ms, about 10 seconds.
		for( int i = 0; i < 1000 && !condition.getAsBoolean(); i++ )
			Thread.sleep( 10 );
		assertTrue( what, condition.getAsBoolean() );
	}
}
