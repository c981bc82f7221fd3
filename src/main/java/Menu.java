import javax.microedition.lcdui.Image;

/*
 * A tree of menu lists. Every item of the tree has one id: the lists are numbered in order, each
 * list's items after the ones before it. A null list is the picker, and counts as one item.
 */
public class Menu
{
	public String[] items;
	public int[] cursor = new int[10];
	public int[] topIndex = new int[10];
	public int level;
	public boolean enabled = true;
	public boolean closable;
	public boolean pickerMode;
	public Picker picker;
	public boolean skipBackground;
	public Image backgroundImage;

	private final String[][] lists;
	private final int[] opens; //per item id: the list that item opens, -1 for a leaf
	private final int[] shown = new int[10]; //the list shown at each level

	public Menu( String[][] lists, int[] opens, Picker picker )
	{
		this.lists = lists;
		this.opens = opens;
		this.picker = picker;
		returnToRoot();
	}

	/*****************************************************************************/
	/* NAME: changeLevel()
	/* DESC: go into the cursor's sub-level (down) or back to the parent; false at a leaf or the root */
	/****************/
	public boolean changeLevel( boolean down )
	{
		if( down )
		{
			// The cursor item's id is the list's first id plus the cursor. The picker opens
			// nothing.
			int sub = pickerMode ? -1 : opens[ topIndex[ level ] + cursor[ level ] ];
			if( sub < 0 )
				return false;

			level++;
			shown[ level ] = sub;
			cursor[ level ] = 0;
			topIndex[ level ] = 0;
			// topIndex becomes the id of the new list's first item: lists of 2 and 3 items before
			// it give 5, and a null list counts as 1.
			for( int i = 0; i < sub; i++ )
				topIndex[ level ] += ( lists[ i ] == null ) ? 1 : lists[ i ].length;

			// In picker mode, items keeps the parent's list.
			pickerMode = ( lists[ sub ] == null );
			if( !pickerMode )
				items = lists[ sub ];
			return true;
		}

		if( level == 0 )
			return false;

		level--;
		pickerMode = false;
		// Going back restores the parent's list. The parent's cursor and topIndex are kept.
		items = lists[ shown[ level ] ];
		return true;
	}

	public void returnToRoot()
	{
		// The cursors are not reset here, so the root reopens on its last item.
		level = 0;
		pickerMode = false;
		items = lists[ 0 ];
	}
}
