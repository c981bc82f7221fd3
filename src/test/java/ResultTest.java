/*
 * Checks the result page that follows a stage's point, and PagedText's wrapping, centring and room
 * for portraits, by painting into off-screen images and scanning their pixels.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

import org.junit.Test;

public class ResultTest
{
	@Test
	public void aStageWithResultLinesShowsThemAfterThePointAndFireGoesOn() throws Exception
	{
		Game game = Play.rally( 2 );
		Play.press( -5 );
		// The swing and the girl's return run on the loop thread, so the test waits for the state
		// to change.
		Play.await( "the result page", () -> game.state == Game.RESULT );
		assertTrue( game.isBusy() );

		Image image;
		synchronized( game )
		{
			image = Play.paint();
		}
		//each paragraph is led by its speaker's portrait: the girl's, then the hero's
		int girl = -1, hero = -1;
		for( int y = 0; y < 320; y++ )
		{
			if( girl < 0 && Play.pixel( image, 10, y ) == 0xF070A0 )
				girl = y;
			if( hero < 0 && Play.pixel( image, 10, y ) == 0x6080F0 )
				hero = y;
		}
		// The girl's portrait colour must first appear higher in column 10 than the hero's,
		// following the order of stage 2's result flags.
		assertTrue( girl >= 0 && hero > girl );

		Play.press( -5 );
		assertEquals( 3, game.stage );
		assertEquals( Game.DIALOGUE, game.state );
	}

	private static int[] columns( Image image, int color )
	{
		// Leftmost and rightmost columns holding the colour within the top 40 rows; they stay 240
		// and -1 when none does.
		int[] span = { 240, -1 };
		for( int x = 0; x < 240; x++ )
			for( int y = 0; y < 40; y++ )
				if( Play.pixel( image, x, y ) == color )
				{
					span[ 0 ] = Math.min( span[ 0 ], x );
					span[ 1 ] = Math.max( span[ 1 ], x );
				}
		return span;
	}

	private static Image paint( PagedText page )
	{
		Image image = Image.createImage( 240, 320 );
		page.paint( image.getGraphics(), 0xFFFFFF, 0x000000, 0xFF0000, 0 );
		return image;
	}

	@Test( timeout = 20000 )
	public void pagedTextWrapsLongWordsCentresAndMakesRoomForImages() throws Exception
	{
		Game game = Play.start( 0 );
		String word = "ABCDEFGHIJKLMNOPQRSTUVWXYZABCDEFGHIJKLMNOPQRSTUVWXYZ";
		PagedText page = new PagedText( game, null, word, 100, 100, 2 );
		String[] lines = page.wrapText( word, 96 );
		assertTrue( lines.length > 1 );
		StringBuffer joined = new StringBuffer();
		for( int i = 0; i < lines.length; i++ )
		{
			// Each piece fits the width in the default font, and the pieces rejoin to the word, so
			// an over-long word is split with nothing dropped.
			assertTrue( lines[ i ], Font.getDefaultFont().stringWidth( lines[ i ] ) <= 96 );
			joined.append( lines[ i ] );
		}
		assertEquals( word, joined.toString() );
		//a word after a full line, and letters wider than the whole line, still wrap
		int full = Font.getDefaultFont().stringWidth( "MM" );
		assertEquals( "MM", page.wrapText( "MM " + word, full )[ 0 ].trim() );
		// Two pixels is narrower than one W, so each letter still gets a line of its own.
		assertEquals( "W", page.wrapText( "WW", 2 )[ 1 ] );

		int[] centred = columns( paint( new PagedText( game, null, "@@C@@ MMMM", 240, 100, 4 ) ), 0xFF0000 );
		// The centred line is drawn in the third paint colour, red; its midpoint must lie within 2
		// pixels of 120, half the width.
		assertTrue( Math.abs( ( centred[ 0 ] + centred[ 1 ] ) / 2 - 120 ) <= 2 );

		Image face = Image.createImage( 30, 10 );
		int[] text = columns( paint( new PagedText( game, new Image[] { face }, "@@I0@@ MMMM", 240, 100, 4 ) ), 0x000000 );
		// The black text must start past the 30-pixel face plus 4.
		assertTrue( text[ 0 ] >= 4 + 30 );
		//without images an image tag takes no room
		assertTrue( columns( paint( new PagedText( game, null, "@@I0@@ MMMM", 240, 100, 4 ) ), 0x000000 )[ 0 ] < 30 );
	}
}
