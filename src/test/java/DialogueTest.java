/*
 * Plays stage 0's dialogue: its pages must hold its lines one for one, presses step through them
 * into the walk, and a turned page restarts its typing.
 */
import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.util.Vector;

import org.junit.Test;

public class DialogueTest
{
	private static Object field( String name ) throws Exception
	{
		Field field = TextPager.class.getDeclaredField( name );
		field.setAccessible( true );
		return field.get( null );
	}

	@Test
	public void stageZeroPagesHoldItsLinesWholeAndFireWalksOn() throws Exception
	{
		Game game = Play.start( 0 );
		Vector lines = (Vector)field( "lines" );
		byte[] lineEnds = (byte[])field( "lineEnds" );
		String[] expected = GameStrings.dialogueLines[ 0 ];
		assertEquals( expected.length, TextPager.pageCount );
		for( int page = 0; page < expected.length; page++ )
		{
			StringBuffer text = new StringBuffer();
			// Each page's lines run from the previous page's end index to its own, and joined they
			// must equal that stage line exactly.
			for( int i = page == 0 ? 0 : lineEnds[ page - 1 ]; i < lineEnds[ page ]; i++ )
				text.append( lines.elementAt( i ) );
			assertEquals( expected[ page ], text.toString() );
		}

		for( int page = 0; page < expected.length; page++ )
		{
			assertTrue( game.isBusy() );
			assertEquals( page, TextPager.pageIndex );
			Play.press( -5 );
		}
		assertEquals( Game.WALK, game.state );
		assertFalse( game.isBusy() );
		// onAction resets the pager once it reports finished, which leaves no pages.
		assertEquals( 0, TextPager.pageCount );
	}

	@Test
	public void aTurnedPageIsTypedFromItsFirstCharacter() throws Exception
	{
		Game game = Play.start( 0 );
		synchronized( game )
		{
			// Holding the game's monitor keeps run() from updating between these steps.
			while( !TextPager.fullyVisible )
				Play.paint();
			Play.press( -4 );
			Play.paint();
			assertFalse( TextPager.fullyVisible );

			//and from the page before the last to the last
			for( int page = 1; page < 7; page++ )
				Play.press( -4 );
			// Six presses took the index from 1 to 7, so the press below turns to page 8.
			while( !TextPager.fullyVisible )
				Play.paint();
			Play.press( -4 );
			Play.paint();
			assertFalse( TextPager.fullyVisible );
		}
	}
}
