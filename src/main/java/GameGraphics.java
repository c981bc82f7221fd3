import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/*
 * The canvas's drawing context: wraps the Graphics of the current paint and draws the soft-key
 * menu, the picker and the menu bar. Text is drawn in FontSet's font.
 */
public class GameGraphics implements FontSet
{
	static Graphics graphics;
	private final MenuCanvas canvas;

	public boolean customFont = true;
	public boolean useBitmapFont = false; //there is no bitmap font art
	public int lineHeight = fontHeight;
	/**
	 * This is the width of 'W', the fixed step between bitmap-font characters.
	 */
	public int charWidth = smallBoldFont.charWidth( 'W' );
	public int arrowSize = 5;
	public int textOffsetY = 0;
	public Image upArrow;
	public Image downArrow;

	private static final int MENU_ROWS = 5;

	public GameGraphics( MenuCanvas canvas, Graphics g )
	{
		this.canvas = canvas;
		graphics = g;
	}

	public static void setGraphics( Graphics g )
	{
		graphics = g;
	}

	public void translate( int x, int y )
	{
		graphics.translate( x, y );
	}

	public int getTranslateX()
	{
		return graphics.getTranslateX();
	}

	public int getTranslateY()
	{
		return graphics.getTranslateY();
	}

	public void setClip( int x, int y, int width, int height )
	{
		graphics.setClip( x, y, width, height );
	}

	public int getClipX()
	{
		return graphics.getClipX();
	}

	public int getClipY()
	{
		return graphics.getClipY();
	}

	public int getClipWidth()
	{
		return graphics.getClipWidth();
	}

	public int getClipHeight()
	{
		return graphics.getClipHeight();
	}

	public Font getFont()
	{
		// While customFont is set, text always uses smallBoldFont, whatever the Graphics holds.
		return customFont ? smallBoldFont : graphics.getFont();
	}

	public void drawString( String s, int x, int y, int anchor )
	{
		// The font is set on each draw because the Graphics can change with every paint.
		graphics.setFont( getFont() );
		graphics.drawString( s, x, y, anchor );
	}

	/***********************************************************************/
	/* NAME: drawString()
	/* DESC: bitmap-font text: one character every charWidth */
	/**************/
	public void drawString( Graphics g, String s, int x, int y, int anchor )
	{
		// Character i is drawn at x + i * charWidth, with no kerning.
		for( int i = 0; i < s.length(); i++ )
			g.drawChar( s.charAt( i ), x + i * charWidth, y, anchor );
	}

	/***********************************************************************/
	/* NAME: drawMenu()
	/* DESC: the current level's items in a box from savedIndex on, the cursor's row marked; */
	/*       lastIndex is set to the first row below the box */
	/**************/
	public void drawMenu()
	{
		Menu menu = canvas.menu;
		int level = menu.level;
		int rowHeight = canvas.getFontHeight();
		// savedIndex is the first row shown at this level, and at most MENU_ROWS rows are drawn.
		int first = MenuCanvas.savedIndex[ level ];
		int end = Math.min( menu.items.length, first + MENU_ROWS );
		// The box sits above the menu bar: with rows 16 high and 5 rows, top = 320 - 16 - 80 - 8 =
		// 216.
		int top = 320 - rowHeight - ( end - first ) * rowHeight - 8;

		// The extra 4 gives 2 pixels of padding above and below the rows.
		drawBox( 20, top, 200, ( end - first ) * rowHeight + 4 );
		for( int i = first; i < end; i++ )
		{
			int y = top + 2 + ( i - first ) * rowHeight;
			// The cursor holds an absolute item index, not a row in the box.
			if( i == menu.cursor[ level ] )
			{
				graphics.setColor( 0x3060C0 );
				graphics.fillRect( 22, y, 196, rowHeight );
			}
			graphics.setColor( 0xFFFFFF );
			drawString( menu.items[ i ], 120, y + 1, Graphics.TOP | Graphics.HCENTER );
		}
		// This stores the first item not shown, so the caller can tell when to scroll.
		MenuCanvas.lastIndex[ level ] = end;
	}

	/***********************************************************************/
	/* NAME: drawPickerMenu()
	/* DESC: the picker's value in a box, with up and down markers */
	/**************/
	public void drawPickerMenu()
	{
		int rowHeight = canvas.getFontHeight();
		// The box is three rows high above the bar: with rows 16 high it spans 248 to 296.
		int top = 320 - rowHeight * 4 - 8;

		drawBox( 80, top, 80, rowHeight * 3 );
		graphics.setColor( 0xFFFFFF );
		// A 6-pixel arrow points up at the top of the box and another points down at the bottom.
		graphics.fillTriangle( 120, top + 3, 114, top + 9, 126, top + 9 );
		graphics.fillTriangle( 120, top + rowHeight * 3 - 3, 114, top + rowHeight * 3 - 9, 126, top + rowHeight * 3 - 9 );
		drawString( String.valueOf( canvas.menu.picker.value ), 120, top + rowHeight, Graphics.TOP | Graphics.HCENTER );
	}

	/***********************************************************************/
	/* NAME: drawMenuBar()
	/* DESC: the soft-key bar: outside the menu the left key opens it; in the menu left goes back */
	/*       and right picks */
	/**************/
	public void drawMenuBar( boolean inMenu )
	{
		int height = canvas.getFontHeight();
		int y = 320 - height;
		int middle = y + height / 2;

		graphics.setColor( 0x000000 );
		graphics.fillRect( 0, y, 240, height );
		graphics.setColor( 0xFFFFFF );
		if( inMenu )
		{
			graphics.fillTriangle( 4, middle, 12, middle - 4, 12, middle + 4 );
			graphics.fillTriangle( 236, middle, 228, middle - 4, 228, middle + 4 );
		}
		else
		{
			// Three lines at -3, 0 and +3 from the middle form the menu icon.
			for( int i = -3; i <= 3; i += 3 )
				graphics.drawLine( 4, middle + i, 14, middle + i );
		}
	}

	private void drawBox( int x, int y, int width, int height )
	{
		graphics.setColor( 0x102040 );
		graphics.fillRect( x, y, width, height );
		graphics.setColor( 0xFFFFFF );
		// The border is drawn with width - 1 and height - 1 so it stays inside the filled area.
		graphics.drawRect( x, y, width - 1, height - 1 );
	}
}
