import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * Entry point: creates the game canvas, shows it and starts its thread.
 */
public class Midlet extends MIDlet
{
	private Display   display;
	MIDlet self = this;
	Thread thread;
	/**
	 * Sprite.draw reads the canvas size through this static.
	 */
	static Game canvas;

	/**
	 * All setup happens once here; startApp is empty, so a resume starts no second thread.
	 */
	public Midlet()
	{
		display = Display.getDisplay( this );
		canvas = new Game( this ); 
		display.setCurrent( canvas ); 
		thread = new Thread( canvas );
		thread.start();
	}

	protected void startApp() 
	{
	}

	protected void pauseApp() 
	{ 
	}

	protected void destroyApp( boolean unconditional )
	{
		notifyDestroyed() ;	
	}
	
}
