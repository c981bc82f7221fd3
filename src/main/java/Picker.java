/*
 * A value stepped between two bounds, shown by the menu in picker mode.
 */
public class Picker
{
	public int value;
	private final int min;
	private final int max;

	public Picker( int min, int max )
	{
		this.min = min;
		this.max = max;
		value = min;
	}

	public void previous()
	{
		// Steps at a bound do nothing: Game's picker stays at 25 when stepped up.
		if( value > min )
			value--;
	}

	public void next()
	{
		if( value < max )
			value++;
	}
}
