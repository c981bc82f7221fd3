/*
 * Exercises the walk and the rally through key presses on the live game, checking positions after
 * single updates and where the actors stop.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class WalkTest
{
	@Test
	public void theHeroWalksRunsAndKeepsToTheFreeArea() throws Exception
	{
		Game game = Play.walk( 0 );
		synchronized( game )
		{
			int x = game.hero.posX;
			game.keyPressed( -4 );
			game.hero.update();
			// One update with the key held moves 22 units; after a repeat runMode is 1 and a step
			// is 28.
			assertEquals( x + 22, game.hero.posX );
			game.keyRepeated( -4 );
			game.hero.update();
			assertEquals( x + 22 + 28, game.hero.posX );
		}
		Play.await( "the hero stops at x 610", () -> game.hero.posX == 610 );
		game.keyReleased( -4 );
		assertEquals( 0, Game.runMode );
		Play.await( "the walk ends in an idle stance", () -> game.hero.sequence < 2 );

		game.keyPressed( -1 );
		Play.await( "the hero stops at y 670", () -> game.hero.posY == 670 );
		game.keyReleased( -1 );
		// x 610 is past the court's 550 edge, so this walk starts no rally.
		assertEquals( Game.WALK, game.state );
	}

	@Test
	public void theGirlFollowsAtFullSpeedAndIdlesBesideHim() throws Exception
	{
		Game game = Play.walk( 0 );
		synchronized( game )
		{
			game.girl.posX = game.hero.posX - 100;
			game.girl.posY = game.hero.posY;
			game.girl.update();
			// The girl closes 22 of the 100 units in one update and takes sequence 3, which
			// onAction gives the hero for bit 8.
			assertEquals( game.hero.posX - 78, game.girl.posX );
			assertEquals( 3, game.girl.sequence );
		}
		Play.await( "the girl reaches the hero and idles", () -> Math.abs( game.girl.posX - game.hero.posX ) <= 15 && game.girl.sequence < 2 );
	}

	@Test
	public void theRallyKeepsTheHeroOnHisSideAndTheGirlsReturnEndsThePoint() throws Exception
	{
		Game game = Play.rally( 0 );
		assertTrue( Game.confinedArea );
		assertTrue( Game.leftSide );

		game.keyPressed( -4 );
		Play.await( "the net stops the hero", () -> game.hero.posX == 305 );
		Thread.sleep( 200 );
		// Four loop ticks later the net still holds him, since he began on the left half at x 200.
		assertEquals( 305, game.hero.posX );
		game.keyReleased( -4 );

		Play.press( -5 );
		assertFalse( Game.heroCanMove );
		Play.await( "the hero's hit", () -> Game.phase == 1 );
		// Stage 0 has no result lines, so the girl's return goes straight to stage 1.
		Play.await( "the girl's return ends the point and stage 0 goes straight on", () -> game.stage == 1 && game.state == Game.DIALOGUE );
		assertFalse( Game.confinedArea );
	}
}
