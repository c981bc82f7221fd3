import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/*
 * Draws the parts of a sprite from its own sheet, as Sprite's image path does.
 */
public class FrameEffect
{
	private final Image sheet;
	private final short[] parts; //x, y, width, height of each part in the sheet

	public FrameEffect( Image sheet, short[] parts )
	{
		this.sheet = sheet;
		this.parts = parts;
	}

	/***********************************************************************/
	/* NAME: drawPart()
	/* DESC: draw one part at (x, y); flags 1 mirrors it vertically, 2 horizontally */
	/**************/
	public void drawPart( Graphics g, int part, int x, int y, int flags )
	{
		// Each part takes four shorts, so part n starts at index 4n; part 3, for example, reads
		// indices 12 to 15.
		int i = part << 2;
		g.drawRegion( sheet, parts[i], parts[i + 1], parts[i + 2], parts[i + 3], flags, x, y, Graphics.TOP | Graphics.LEFT );
	}
}
