/*
 * Drives the soft-key menu over a running stage: opening it pauses the game, the picker chooses a
 * stage to start, and backing out closes it.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class MenuTest
{
	@Test
	public void thePickerStartsThePickedStageEvenMidDialogue() throws Exception
	{
		Game game = Play.start( 0 );
		Play.press( -4 );
		Play.press( -4 );
		assertEquals( 2, TextPager.pageIndex );

		Play.press( -6 );
		assertTrue( game.movementLocked );
		assertEquals( 1, Game.animPause );
		Play.press( -5 );
		assertTrue( game.menu.pickerMode );
		Play.press( -2 );
		Play.press( -2 );
		// onMenuOpen set the picker to stage 0 plus 1, two presses step it to 3, and the pick
		// starts stage 3 − 1 = 2.
		assertEquals( 3, game.menu.picker.value );
		Play.press( -5 );

		assertEquals( 2, game.stage );
		assertEquals( Game.DIALOGUE, game.state );
		assertFalse( game.movementLocked );
		assertEquals( 0, Game.animPause );
		synchronized( game )
		{
			Play.paint();
			assertEquals( 0, TextPager.pageIndex );
			assertEquals( GameStrings.dialogueLines[ 2 ].length, TextPager.pageCount );
		}
	}

	@Test
	public void backLeavesThePickerAndTheRootClosesOrStartsAnew() throws Exception
	{
		Game game = Play.start( 24 );
		Play.press( -6 );
		Play.press( -5 );
		assertEquals( 25, game.menu.picker.value );
		Play.press( -2 );
		// The picker already holds its maximum, 25, so stepping on leaves it there.
		assertEquals( 25, game.menu.picker.value );

		Play.press( -6 );
		assertFalse( game.menu.pickerMode );
		assertEquals( 0, game.menu.level );
		assertTrue( game.movementLocked );
		// At the root the menu is closable, so this press closes it and leaves the stage as it
		// was.
		Play.press( -6 );
		assertFalse( game.movementLocked );
		assertEquals( 24, game.stage );

		Play.press( -6 );
		Play.press( -2 );
		Play.press( -5 );
		assertEquals( 0, game.stage );
		assertFalse( game.movementLocked );
	}
}
