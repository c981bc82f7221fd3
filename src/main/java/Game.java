import java.io.DataInputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/*
 * The game canvas: loads the actors, runs the loop and plays the stages. A stage runs its
 * dialogue, then the walk to the court, the rally, and its result page.
 */
public class Game extends MenuCanvas implements Runnable
{
	/****************/
	/* SHARED STATE */
	/**************/
	static Sprite[] actorSprites = new Sprite[ 5 ]; //by actor mode
	static Actor anchorActor;
	static int speedBonus = 0; //equipment bonuses: nothing in this program gives any
	static int extraSpeed = 0;
	static int followerSpeedBonus = 0;
	static int runMode = 0;
	static boolean heroCanMove = true;
	static boolean followerCanMove = true;
	static boolean confinedArea = false;
	static boolean leftSide = true;
	static int phase = 0;
	static int targetMode = 1;
	static int targetX;
	static int targetY;
	static int worldScale = 10; //world units per actor unit
	static int animPause = 0;
	static FrameEffect effectForType0, effectForType1, effectForType2, effectForType4, effectForType5, effectForType6;
	static Image imageForType3;
	static Graphics screenGraphics;
	private static int keyBits; //1 up, 2 down, 4 left, 8 right

	static final int DIALOGUE = 0, WALK = 1, RALLY = 2, RESULT = 3;

	boolean movementLocked = false;
	int stage;
	int state;
	Actor hero = new Actor();
	Actor girl = new Actor();
	Actor marker = new Actor();
	PagedText result;
	private String dialogue;
	private final Image[] portraits; //0 the girl, 1 the hero

	public Game( Midlet midlet )
	{
		try
		{
			actorSprites[ 0 ] = loadSprite( "/hero.bin" );
			actorSprites[ 2 ] = loadSprite( "/girl.bin" );
			actorSprites[ 4 ] = loadSprite( "/marker.bin" );
			effectForType0 = new FrameEffect( Image.createImage( "/hero.png" ), actorSprites[ 0 ].partShorts );
			effectForType1 = new FrameEffect( Image.createImage( "/girl.png" ), actorSprites[ 2 ].partShorts );
			imageForType3 = Image.createImage( "/marker.png" );
			portraits = new Image[] { Image.createImage( "/girl_face.png" ), Image.createImage( "/hero_face.png" ) };
		}
		catch( Exception e )
		{
			throw new RuntimeException( "loading the game data: " + e );
		}
		// Only slots 0, 2 and 4 get sprites, so slots 1 and 3 stay null and are skipped.
		for( int i = 0; i < actorSprites.length; i++ )
			if( actorSprites[ i ] != null )
				actorSprites[ i ].selectEffect();

		hero.setMode( 0 );
		girl.setMode( 2 );
		marker.setMode( 4 );
		marker.layer = 40;
		anchorActor = hero;

		// Ids: list 0's items come first, then the null list (the picker) as one id. Item 0 opens
		// the picker, and the picker's 1..25 maps to stages 0..24.
		menu = new Menu( new String[][] { GameStrings.continueChoices, null }, new int[] { 1, -1, -1 }, new Picker( 1, 25 ) );
		menu.closable = true;
		startStage( 0 );
	}

	private Sprite loadSprite( String name ) throws Exception
	{
		Sprite sprite = new Sprite();
		sprite.load( new DataInputStream( getClass().getResourceAsStream( name ) ) );
		return sprite;
	}

	public void run()
	{
		while( true )
		{
			// The update and the court check share the lock with paint and the key handlers, so
			// neither sees a half-done step.
			synchronized( this )
			{
				hero.update();
				girl.update();
				marker.update();
				if( state == WALK )
				{
					//the girl's target is the hero, in world units
					targetX = hero.posX * worldScale;
					// With worldScale 10, a hero at (200, 720) puts the target at (2000, 6700).
					targetY = hero.posY * worldScale - 500;
					// This is the court rectangle drawScene outlines. Stepping into it during the
					// walk starts the rally.
					if( hero.posX >= 60 && hero.posX <= 550 && hero.posY >= 868 && hero.posY <= 1240 )
						startRally();
				}
			}
			repaint();
			try
			{
				// The loop runs about 20 frames a second. An interrupt ends the loop.
				Thread.sleep( 50 );
			}
			catch( InterruptedException e )
			{
				return;
			}
		}
	}

	/*****************************************************************************/
	/* NAME: startStage()
	/* DESC: put both actors north of the court and open the stage's dialogue */
	/****************/
	synchronized void startStage( int n )
	{
		stage = n;
		StringBuffer text = new StringBuffer();
		for( int i = 0; i < GameStrings.dialogueLines[ n ].length; i++ )
			text.append( GameStrings.dialogueLines[ n ][ i ] ).append( "\b" );
		dialogue = text.toString();
		// This clears the pager, so the new text starts at page 0 even mid-dialogue.
		TextPager.handleInput( 500, true );
		result = null;
		state = DIALOGUE;

		confinedArea = false;
		phase = 0;
		runMode = 0;
		heroCanMove = true;
		followerCanMove = true;
		// Both actors start at y 720, north of the court's top at 868, with the girl 80 units to
		// the hero's left.
		hero.posX = 200;
		hero.posY = 720;
		girl.posX = 120;
		girl.posY = 720;
		hero.setSequence( 0 );
		girl.setSequence( 0 );
		marker.setSequence( 0 );
	}

	private void startRally()
	{
		state = RALLY;
		confinedArea = true;
		// 305 is the middle of the court's 60..550, where the net is drawn.
		leftSide = hero.posX < 305;
		phase = 0;
		//the girl takes the other half of the court
		girl.posX = 610 - hero.posX;
		girl.posY = hero.posY;
		girl.setSequence( 0 );
	}

	/*****************************************************************************/
	/* NAME: triggerAction()
	/* DESC: a swing hits: the hero's (phase 0) makes the girl swing back, hers ends the point */
	/****************/
	void triggerAction()
	{
		if( phase == 0 )
		{
			phase = 1;
			followerCanMove = false;
			girl.setSequence( 5 );
			return;
		}

		confinedArea = false;
		String[] lines = GameStrings.resultLines[ stage ];
		// A stage with no result lines goes straight on to the next stage.
		if( lines.length == 0 )
		{
			// The stage wraps from 24 back to 0, the picker's range.
			startStage( ( stage + 1 ) % 25 );
			return;
		}

		StringBuffer text = new StringBuffer();
		for( int i = 0; i < lines.length; i++ )
			text.append( "@@I" ).append( GameStrings.resultFlags[ stage ][ i ] ).append( "@@ " ).append( lines[ i ] ).append( i < lines.length - 1 ? "\n" : "" );
		result = new PagedText( this, portraits, text.toString(), 240, resultBottom() - resultTop(), 4 );
		state = RESULT;
	}

	private int resultTop()
	{
		return screen.arrowSize + 2;
	}

	private int resultBottom()
	{
		// This is the screen height minus the menu bar (font height plus 1) and the arrow.
		return 320 - ( getFontHeight() + 1 ) - screen.arrowSize;
	}

	boolean isBusy()
	{
		return state == DIALOGUE || state == RESULT;
	}

	static boolean isKeyDown( int mask )
	{
		return ( keyBits & mask ) != 0;
	}

	private static int keyBit( int key )
	{
		switch( key )
		{
			// MenuCanvas codes for up, down, left and right map to keyBits. Any other key gives 0.
			case 4096: return 1;
			case 32768: return 2;
			case 8192: return 4;
			case 16384: return 8;
		}
		return 0;
	}

	int toScreenX( int x, int y, int layer )
	{
		// Two actor units make one pixel, and the layer lifts the drawing: y 720 at layer 40 gives
		// 320.
		return x / 2;
	}

	int toScreenY( int x, int y, int layer )
	{
		return y / 2 - layer;
	}

	/*****************************************************************************/
	/* NAME: drawScene()
	/* DESC: the beach, the court and the actors around the hero, then the dialogue or the result */
	/****************/
	public synchronized void drawScene( GameGraphics g )
	{
		screenGraphics = GameGraphics.graphics;
		Graphics sg = screenGraphics;
		// This centres the hero: at (200, 720) the offsets are (-20, 200), so he lands at (120,
		// 160).
		int offsetX = toScreenX( hero.posX, hero.posY, 0 ) - 120;
		int offsetY = toScreenY( hero.posX, hero.posY, 0 ) - 160;

		sg.setColor( 0xE8D8A0 );
		sg.fillRect( 0, 0, 240, 320 );
		//the court: Actor's confined rectangle (x 60..550, y 868..1240) and the net at x 305, in pixels
		sg.setColor( 0xFFFFFF );
		// Court in pixels: x 60/2 = 30, y 868/2 = 434, width 490/2 = 245, height 372/2 = 186, net
		// 305/2 = 152.
		sg.drawRect( 30 - offsetX, 434 - offsetY, 245, 186 );
		sg.drawLine( 152 - offsetX, 434 - offsetY, 152 - offsetX, 620 - offsetY );

		// Later draws land on top: the girl, then the hero, then the marker.
		girl.draw( offsetX, offsetY );
		hero.draw( offsetX, offsetY );
		marker.draw( offsetX, offsetY );

		if( state == DIALOGUE )
		{
			//the speaker's box: the hero's is blue with his portrait at the right, the girl's red with hers at the left
			int speaker = GameStrings.branchFlags[ stage ][ TextPager.pageIndex ];
			int top = 300 - getFontHeight() - 3 * FontSet.fontHeight;
			sg.setColor( speaker == 1 ? 0x203870 : 0x702038 );
			sg.fillRect( 4, top, 232, 3 * FontSet.fontHeight + 8 );
			sg.drawImage( portraits[ speaker ], speaker == 1 ? 236 : 4, top, Graphics.BOTTOM | ( speaker == 1 ? Graphics.RIGHT : Graphics.LEFT ) );
			sg.setColor( 0xFFFFFF );
			TextPager.drawText( g, dialogue, TextPager.pageIndex, 8, top + 4 + TextPager.scrollOffset, 224, 3 * FontSet.fontHeight, true, 0 );
			TextPager.adjustScroll( g );
		}
		else if( state == RESULT )
			result.paint( sg, 0xF0E0C0, 0x000000, 0x303090, resultTop() );
	}

	/*****************************************************************************/
	/* NAME: onAction()
	/* DESC: keys outside the menu, as the codes of MenuCanvas */
	/****************/
	public synchronized void onAction( int key, boolean repeat )
	{
		if( state == DIALOGUE )
		{
			// Keys become TextPager codes: up 100, down 200, left 300, right 400, fire 600,
			// anything else 0.
			TextPager.handleInput( key == 4096 ? 100 : key == 32768 ? 200 : key == 8192 ? 300 : key == 16384 ? 400 : key == 65536 ? 600 : 0, true );
			if( TextPager.finished )
			{
				// The pager is reset before the walk, so pageCount reads 0 afterwards.
				TextPager.handleInput( 500, true );
				state = WALK;
			}
			return;
		}

		if( state == RESULT )
		{
			if( key == 4096 )
				result.scrollUp();
			else if( key == 32768 )
				result.scrollDown();
			else if( key == 65536 )
				startStage( ( stage + 1 ) % 25 );
			return;
		}

		int bit = keyBit( key );
		if( bit != 0 )
		{
			keyBits |= bit;
			// A repeated key runs. Releasing every direction key clears runMode.
			if( repeat )
				runMode = 1;
			// Left walks as sequence 2, right as 3, and up or down as 4. The sequence is set only
			// on a change, so the walk animation is not restarted each press.
			int walk = bit == 4 ? 2 : bit == 8 ? 3 : 4;
			if( heroCanMove && hero.sequence != walk )
				hero.setSequence( walk );
		}
		else if( key == 65536 && heroCanMove )
		{
			heroCanMove = false;
			hero.setSequence( 5 );
		}
	}

	public synchronized void onKeyReleasedAction( int key )
	{
		keyBits &= ~keyBit( key );
		if( keyBits == 0 )
			runMode = 0;
	}

	/*****************************************************************************/
	/* NAME: onSelect()
	/* DESC: menu ids: 1 "新的征途" starts stage 0, 2 the picker's stage */
	/****************/
	public void onSelect( int id, int menuNode )
	{
		if( id == 1 )
			startStage( 0 );
		else if( id == 2 )
			startStage( menu.picker.value - 1 );
	}

	public void onMenuOpen()
	{
		// The picker opens on the current stage, shown one-based.
		menu.picker.value = stage + 1;
		animPause = 1;
		movementLocked = true;
	}

	public void onMenuClose()
	{
		animPause = 0;
		movementLocked = false;
	}
}
