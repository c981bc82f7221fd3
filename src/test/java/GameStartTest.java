import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class GameStartTest
{
	@Test
	public void theLoopRunsAndThePaintDrawsTheActorsAroundTheHero() throws Exception
	{
		Game game = Play.start( 0 );
		int frame = game.marker.frameIndex;
		// The marker's frames advance only while run() is looping.
		Play.await( "the marker's frames advance", () -> game.marker.frameIndex != frame );

		Image image;
		synchronized( game )
		{
			image = Play.paint();
		}
		//the hero's feet at the centre, the girl 80 units (40 pixels) to his left, the marker 40 pixels above him
		assertEquals( 0x2040E0, Play.pixel( image, 120, 145 ) );
		assertEquals( 0xE03080, Play.pixel( image, 80, 145 ) );
		assertEquals( 0xF0C000, Play.pixel( image, 120, 115 ) );
		// This is drawScene's beach colour, away from every actor.
		assertEquals( 0xE8D8A0, Play.pixel( image, 200, 100 ) );
	}
}
