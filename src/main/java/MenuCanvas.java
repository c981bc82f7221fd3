/*
 * Full-screen canvas base that draws a subclass's scene with a menu bar, or an open menu, on top,
 * and turns device key codes into menu navigation or game actions. paint has the subclass draw
 * through drawScene, then resets translation and clip and draws the menu through the shared
 * GameGraphics screen. While the menu is open, keyPressed hands keys to handleMenuKey; the left
 * soft key opens an enabled menu; any other key sets a bit in keyMask and goes to onAction.
 * keyRepeated and keyReleased forward the same action codes, and keyReleased clears the bit.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/*
 * Device key codes handled here: -1 up, -2 down, -3 left, -4 right,
 * -5 fire, -6 left soft key, -7 right soft key, 0 middle soft key.
 */
public abstract class MenuCanvas extends Canvas
{
	private boolean debugLog = false;

	/**
	 * Held-key bits, set on press and cleared on release: 0-9 digits, 10 star, 11 hash, then 12
	 * up, 13 left, 14 right, 15 down, 16 fire, 17 left soft, 18 right soft, 19 middle soft.
	 */
	private int keyMask;

	private final Image buffer;
	private final Graphics graphics;
	/**
	 * Built with a null Graphics; paint passes each frame's Graphics through the static
	 * setGraphics before drawing.
	 */
	final GameGraphics screen;

	private boolean inMenu = false;

	/**
	 * One saved index per menu level, ten levels; setSelection keeps each one within
	 * 0..items.length.
	 */
	protected static int[] savedIndex = new int[]
	{
		0, 0, 0, 0, 0, 0, 0, 0, 0, 0
	};

	/**
	 * On the down key, when the cursor reaches this value for the current level, savedIndex for
	 * that level moves forward by one.
	 */
	protected static int[] lastIndex = new int[]
	{
		0, 0, 0, 0, 0, 0, 0, 0, 0, 0
	};

	protected Menu menu;

	/**
	 * Fixed logical size whatever the device reports; Sprite.draw clips to the same 240x320
	 * bounds.
	 */
	public final int getHeight()
	{
		return 320;
	}

	public final int getWidth()
	{
		return 240;
	}

	/**
	 * Adds 2 pixels of line spacing, so a custom font 12 high gives 14.
	 */
	public int getFontHeight()
	{
		if( screen.customFont )
        		return screen.fontHeight + 2;

		return Font.getDefaultFont().getHeight() + 2;
	}

	/**
	 * No off-screen buffer is made; full-screen mode gives the canvas the whole display.
	 */
	public MenuCanvas()
	{
		buffer = null;
		graphics = null;
		screen = new GameGraphics( this, graphics );
		setFullScreenMode( true );
	}

	public abstract void drawScene( final GameGraphics g );
	public abstract void onSelect(int id, int menuNode);
	public abstract void onKeyReleasedAction(int key);
	public abstract void onAction(int key, boolean repeat);
	public abstract void onMenuOpen();
	public abstract void onMenuClose();

	protected final synchronized void paint(Graphics g)
	{
		GameGraphics.setGraphics(g);

		drawScene(screen);

		// drawScene may leave translation and clip changed, so both go back to the full screen and
		// the menu is drawn in absolute coordinates.
		screen.translate(-screen.getTranslateX(), -screen.getTranslateY());
		screen.setClip(0, 0, getWidth(), getHeight());

		// inMenu is only set by keyPressed after it has checked that menu and its items are
		// non-null.
		if (inMenu)
		{
			if( menu.pickerMode )
				screen.drawPickerMenu();
			else
				screen.drawMenu();
			screen.drawMenuBar(true);
		}
		else if ((menu != null) && (menu.items != null))
		{
			// A closed menu shows its bar only while enabled; the open-menu call passes true.
			if (menu.enabled)
				screen.drawMenuBar( false );
		}
	}

	/**
	 * The upper bound is items.length, not length - 1: with 5 items, index 7 becomes 5 and -2
	 * becomes 0.
	 */
	private final void setSelection(int index, int slot)
	{
		if (index > menu.items.length) /* clamp to the menu size */
			index = menu.items.length;
		else if( index < 0)
			index = 0;

		savedIndex[ slot ] = index;
	}

	private final void handleMenuKey( int key )
	{
		int g=0;
		try
		{
			// getGameAction throws IllegalArgumentException for a code that is not a key; 0
			// matches no game action, so only raw codes are tested then.
			g = getGameAction( key );
		}
		catch( IllegalArgumentException e )
		{
			g = 0;
		}

		// Codes are compared by absolute value, so 1 and -1 both count as up.
		if (Math.abs( key ) == Math.abs( -1 ))
		{
			if( menu.pickerMode )
				menu.picker.previous();
			else
			{
				// The cursor stops at 0; the check below moves the saved index back with it, e.g.
				// cursor 3 to 2 with savedIndex 3 calls setSelection(2).
				if (menu.cursor[menu.level] > 0)
					menu.cursor[menu.level]--;

				if( savedIndex[ menu.level ] == ( menu.cursor[ menu.level ] + 1 ) && ( menu.cursor[ menu.level ] + 1 ) > 0 )
					setSelection( savedIndex[ menu.level ] - 1, menu.level );
			}


			repaint();
		}
		else if (Math.abs( key ) == Math.abs( -2 ))
		{
			if( menu.pickerMode )
				menu.picker.next();
			else
			{
				// The cursor stops at the last item.
				if( menu.cursor[ menu.level ] < (menu.items.length - 1) )
					menu.cursor[ menu.level ]++;
				if( lastIndex[ menu.level ] == ( menu.cursor[ menu.level ] ) && lastIndex[ menu.level ] < menu.items.length )
					setSelection( savedIndex[ menu.level ] + 1, menu.level );
			}
			repaint();
		}
		else if ( Math.abs( key ) == Math.abs( -6 ) )
		{
			// The left soft key steps back a level; at the root it only acts when the menu is
			// closable. When changeLevel(false) returns false, the menu closes and its root cursor
			// and saved index return to 0.
			if (menu.closable || (menu.level != 0))
			{
				if (!menu.changeLevel( false ))
				{
					inMenu = false;
					menu.cursor[ 0 ] = 0;
					savedIndex[ menu.level ] = 0;

					onMenuClose();
				}

				repaint();
			}
		}
		else if ((g == Canvas.FIRE) || (Math.abs( key ) == Math.abs( -5 )) || (Math.abs( key ) == Math.abs( -7 )) )
		{
			// Fire, the -5 key and the right soft key descend. When changeLevel(true) returns
			// false, the menu closes, onMenuClose runs before onSelect, and the id is cursor plus
			// topIndex, so topIndex 4 with cursor 2 gives 6.
			if (!menu.changeLevel( true ))
			{
				inMenu = false;
				onMenuClose();

				int selectOption = menu.cursor[ menu.level ] + menu.topIndex[ menu.level ];
				
				onSelect(selectOption, menu.level);

				// Clears the cursor on the selected level before returnToRoot; savedIndex below is
				// reset for whatever level returnToRoot leaves.
				menu.cursor[ menu.level ] = 0;
				menu.returnToRoot();
				menu.cursor[ 0 ] = 0;
				savedIndex[ menu.level ] = 0;
			}

			repaint();
		}

	}

	public final void keyPressed(int key)
	{
		if (menu != null && menu.items != null)
		{
			if (inMenu)
			{
				handleMenuKey( key );

				return;
			}
			else if ( (Math.abs( key ) == Math.abs( -6 )) && menu.enabled )
			{
				inMenu = true;
				onMenuOpen();

				repaint();

				return;
			}
		}

		// Maps the key to its keyMask bit, or -1 for unmapped keys, which leave the mask
		// unchanged.
		int keyIndex = -1;

		if (key == ( '0' ))
			keyIndex = 0;
		if (key == ( '1' ))
			keyIndex = 1;
		if (key == ( '2' ))
			keyIndex = 2;
		if (key == ( '3' ))
			keyIndex = 3;
		if (key == ( '4' ))
			keyIndex = 4;
		if (key == ( '5' ))
			keyIndex = 5;
		if (key == ( '6' ))
			keyIndex = 6;
		if (key == ( '7' ))
			keyIndex = 7;
		if (key == ( '8' ))
			keyIndex = 8;
		if (key == ( '9' ))
			keyIndex = 9;
		if (key == ( '*' ))
			keyIndex = 10;
		if (key == ( '#' ))
			keyIndex = 11;
		if (Math.abs( key ) == Math.abs( -1 ))
			keyIndex = 12;
		if (Math.abs( key ) == Math.abs( -3 ))
			keyIndex = 13;
		if (Math.abs( key ) == Math.abs( -4 ))
			keyIndex = 14;
		if (Math.abs( key ) == Math.abs( -2 ))
			keyIndex = 15;
		if (Math.abs( key ) == Math.abs( -5 ))
			keyIndex = 16;
		if (Math.abs( key ) == Math.abs( -6 ))
			keyIndex = 17;
		if (Math.abs( key ) == Math.abs( -7 ))
			keyIndex = 18;
		if (Math.abs( key ) == Math.abs( 0 ))
			keyIndex = 19;

		if (keyIndex >= 0)
			keyMask |= (1 << keyIndex);

		// Each navigation key's action code is 1 << its keyMask bit, e.g. up (bit 12) sends 4096;
		// other keys, digits included, pass their raw code, so '5' sends 53.
		if (Math.abs( key ) == Math.abs( -1 ))
			onAction(4096, false);
		else if (Math.abs( key ) == Math.abs( -3 ))
			onAction(8192, false);
		else if (Math.abs( key ) == Math.abs( -4 ))
			onAction(16384, false);
		else if (Math.abs( key ) == Math.abs( -2 ))
			onAction(32768, false);
		else if (Math.abs( key ) == Math.abs( -5 ))
			onAction(65536, false);
		else if (Math.abs( key ) == Math.abs( -6 ))
			onAction(131072, false);
		else if (Math.abs( key ) == Math.abs( -7 ))
			onAction(262144, false);
		else if (Math.abs( key ) == Math.abs( 0 ))
			onAction(524288, false);
		else
			onAction(key, false);
	}

	/**
	 * Repeats skip both the menu and keyMask, so they reach onAction even while the menu is open.
	 */
	public final void keyRepeated(int key)
	{
		if (Math.abs( key ) == Math.abs( -1 ))
			onAction(4096, true);
		else if (Math.abs( key ) == Math.abs( -3 ))
			onAction(8192, true);
		else if (Math.abs( key ) == Math.abs( -4 ))
			onAction(16384, true);
		else if (Math.abs( key ) == Math.abs( -2 ))
			onAction(32768, true);
		else if (Math.abs( key ) == Math.abs( -5 ))
			onAction(65536, true);
		else if (Math.abs( key ) == Math.abs( -6 ))
			onAction(131072, true);
		else if (Math.abs( key ) == Math.abs( -7 ))
			onAction(262144, true);
		else if (Math.abs( key ) == Math.abs( 0 ))
			onAction(524288, true);
		else
			onAction(key, true);
	}

	/**
	 * Unlike keyPressed, releases always reach onKeyReleasedAction, whether or not the menu is
	 * open.
	 */
	public final void keyReleased(int key)
	{
		if (debugLog)
			System.out.println( "in keyReleased: keycode=" + key );

		int keyIndex = -1;

		if (key == ( '0' ))
			keyIndex = 0;
		if (key == ( '1' ))
			keyIndex = 1;
		if (key == ( '2' ))
			keyIndex = 2;
		if (key == ( '3' ))
			keyIndex = 3;
		if (key == ( '4' ))
			keyIndex = 4;
		if (key == ( '5' ))
			keyIndex = 5;
		if (key == ( '6' ))
			keyIndex = 6;
		if (key == ( '7' ))
			keyIndex = 7;
		if (key == ( '8' ))
			keyIndex = 8;
		if (key == ( '9' ))
			keyIndex = 9;
		if (key == ( '*' ))
			keyIndex = 10;
		if (key == ( '#' ))
			keyIndex = 11;
		if (Math.abs( key ) == Math.abs( -1 ))
			keyIndex = 12;
		if (Math.abs( key ) == Math.abs( -3 ))
			keyIndex = 13;
		if (Math.abs( key ) == Math.abs( -4 ))
			keyIndex = 14;
		if (Math.abs( key ) == Math.abs( -2 ))
			keyIndex = 15;
		if (Math.abs( key ) == Math.abs( -5 ))
			keyIndex = 16;
		if (Math.abs( key ) == Math.abs( -6 ))
			keyIndex = 17;
		if (Math.abs( key ) == Math.abs( -7 ))
			keyIndex = 18;
		if (Math.abs( key ) == Math.abs( 0 ))
			keyIndex = 19;

		if (keyIndex >= 0)
			keyMask &= ~(1 << keyIndex);

		if (Math.abs( key ) == Math.abs( -1 ))
			onKeyReleasedAction(4096);
		else if (Math.abs( key ) == Math.abs( -3 ))
			onKeyReleasedAction(8192);
		else if (Math.abs( key ) == Math.abs( -4 ))
			onKeyReleasedAction(16384);
		else if (Math.abs( key ) == Math.abs( -2 ))
			onKeyReleasedAction(32768);
		else if (Math.abs( key ) == Math.abs( -5 ))
			onKeyReleasedAction(65536);
		else if (Math.abs( key ) == Math.abs( -6 ))
			onKeyReleasedAction(131072);
		else if (Math.abs( key ) == Math.abs( -7 ))
			onKeyReleasedAction(262144);
		else if (Math.abs( key ) == Math.abs( 0 ))
			onKeyReleasedAction(524288);
		else
			onKeyReleasedAction(key);
	}

}
