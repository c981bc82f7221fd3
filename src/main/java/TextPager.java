import java.util.Vector;

/**
 * All state is static, so only one text can be paged at a time; the wrapped lines persist until
 * reset() runs through command 500.
 */
class TextPager
{
	/****************/
	/* PUBLIC VARS */
	/**************/ 
	public static int pageCount = 0;
	public static int pageIndex = 0;
	public static boolean fullyVisible = false; //scroll bounds signifiers
	public static int scrollOffset;
	
	/*****************/
	/* PRIVATE VARS */
	/***************/
	private static int lineHeight = 0;
	private static Vector lines = new Vector();
	private static int originX = 0;
	private static int originY = 0;
	/**
	 * There are at most 20 sections, and cumulative line counts must fit in a byte, so the limit
	 * is 127.
	 */
	private static byte[] lineEnds = new byte[20]; //line count at the end of each "\b"-separated section, -1 if unused
	private static int charsShown = 0;
	private static int linesShown = 0;
	public static boolean overflowing = false;
	public static boolean finished = false;

	/*****************************************************************************/	
	/* NAME: wrapText()
	/* DESC: Split the text into sections at "\b" and each section into lines that fit within maxWidth */
	/********************************************************************************/	
	private static void wrapText( GameGraphics g, String t, int maxWidth, String delimit )
	{  
		int bestStop = 1; 
		int step = 0;
		int tempStop = 0;
		boolean found = false;
		String line = t; 
		boolean newPage = false;
		int sectionStart = 0;
		int sectionEnd = 0;
		int section = 0;
		int stop = 0;

		for( int i = 0; i < lineEnds.length; i++ )
			lineEnds[i] = -1;
	
		try
		{
			// Each "\b" found after index 0 ends a section and adds one to pageCount.
			while( sectionEnd != t.length() - 1 )
			{
				if( ( sectionEnd = t.indexOf( "\b", sectionEnd + 1 ) ) > 0 )
				{
					pageCount++;
					line = t.substring( sectionStart, sectionEnd );
					sectionStart = sectionEnd + 1;
				}
				else
				{
					sectionEnd = t.length() - 1;
				}
				
				tempStop = 0;
				found = false;
				bestStop = 1;
				newPage = false;
				
				while( !newPage )
				{
					if( line.equals( "" ) )
					{
						//this section is done
						newPage = true;
					}
					else
					{					
						found = false;
						tempStop = line.indexOf( "\n" );
					
						// A newline is used as the break only if the text before it fits; a
						// newline at index 0 is never a break.
						if( ( tempStop > 0 ) && ( g.getFont().stringWidth( line.substring( 0, tempStop - 1 ) ) >= maxWidth ) )
						{
							tempStop = -1; 
						}
					
						if( tempStop != -1 )
						{
							bestStop = tempStop; 
							found = true;
						}

						if( !found )
						{
							if( bestStop > line.length() )
							{
								bestStop = line.length();
								found = true;
							}
							else
							{
								//search for the largest possible span that will fit
								//set the direction the search will take, and check the current position to see if strings in that direction would fit
								step = 1;
								if( g.getFont().stringWidth( line.substring( 0, bestStop ) ) > maxWidth )
									step = -1;

								if( bestStop < line.length() )
								{
									// Walks from the previous break to the longest prefix that
									// fits, e.g. 6-pixel characters with maxWidth 100: 16
									// characters (96) fit and 17 (102) do not, so bestStop is 16.
									do
									{
										if( ( g.getFont().stringWidth( line.substring( 0, bestStop ) ) <= maxWidth ) &&
												( g.getFont().stringWidth( line.substring( 0, bestStop + 1 ) ) > maxWidth ) )
										{
											found = true;
											break;
										}
	
										bestStop += step;
										
										if( bestStop == line.length() )
											break;
									} while( true );
								}
								//if a delimiter lies within the span, break the line just after the last one
								if( !delimit.equals( "" ) )
								{
									stop = bestStop;
									if( bestStop < line.length() )
									{
										//search backwards
										do
										{
											if( delimit.indexOf( line.substring( bestStop - 1, bestStop ) ) != -1 )
											{
												break;
											}
											bestStop--;
										
										}while( bestStop != 0 );
										if( bestStop == 0 )
										{
											bestStop = stop;
										}
									}
								}
							}
						}
						
						lines.addElement( line.substring( 0, bestStop ) );
						if( bestStop == line.length() )
							line = "";
						else
						{
							line = line.substring( bestStop );
							// One leading newline is dropped from the next line so it is not
							// drawn.
							if( line.substring( 0, 1 ).equals( "\n" ) )
								line = line.substring( 1 );
 						}
					}
				}
				// This stores the cumulative line count, e.g. sections of 3 and 5 lines give 3 and
				// 8, and drawText takes each page's start and length from it.
				lineEnds[ section++ ] = (byte)(lines.size());
			}
		}
		catch( Exception e )
		{
			System.out.println( "wrapText:" + e );	
		} 
	}
	
	/******************************************************************************************************************/
	/* NAME: drawText()
	/* DESC: pass in a string with its subsection. handle displaying that subsection, optionally one character at a time. */
	/*       justify 0 draws left aligned, 1 draws centred. */
	/******************************************************************************************************************/
	public static void drawText( GameGraphics gfx, String str, int page, int x, int y, int clipWidth, int clipHeight, boolean delay, int justify )
	{
		boolean done = false;
		int height = FontSet.fontHeight;
		int subSectionLength = 0; //where we should expect things to end
		int startingLine = 0; //where we begin drawing this subsection
		boolean inView = false;
		
		// Text is wrapped only on the first call after reset; later calls ignore str and reuse the
		// stored lines.
		if( lines.size() == 0 )
		{
			lineHeight = FontSet.fontHeight;
			wrapText( gfx, str, clipWidth, " " );
			originX = x;
			originY = y;

			if( delay )
			{
				charsShown = 0;
				linesShown = 0;
				overflowing = false;
			}
		}

		if( ( y + ( linesShown * height ) >= originY ) && ( y + ( linesShown * height ) <= originY + clipHeight ) )
				inView = true;
		
		//If we've skipped ahead (from the previous subsection), just drop that -page
		if( page < 0 )
			page = 0;
		else
		{
			if( lineEnds[ page ] == -1 )
				page--;
		}
	
		if( lineEnds[ page ] != -1 )
		{
			if( page == 0 )
			{
				subSectionLength = lineEnds[ page ];
				startingLine = 0;
			}
			else if( page > 0 )
			{
				subSectionLength = lineEnds[ page ] - lineEnds[ page - 1 ];
				startingLine = lineEnds[ page - 1 ];
			}
		}

		/*turn on scissor*/
		int scX = gfx.getClipX();
		int scY = gfx.getClipY();
		int scW = gfx.getClipWidth();
		int scH = gfx.getClipHeight();
		
		gfx.setClip( originX, originY, clipWidth, clipHeight );
		// In typewriter mode each call reveals one more character of the current line, then moves
		// on to the next line.
		if( delay )
		{
			/*draw the lines visible so far, but delay kicks in for the current line*/
			if( linesShown < subSectionLength )
			{
				String currentLine = lines.elementAt( linesShown + startingLine ).toString();
				done = false;

				// Anchor 20 is TOP|LEFT; 17 below is TOP|HCENTER at the clip centre.
				if( justify == 0 )
				{
					if( inView )
					{
						/*draw all previous lines*/
						for( int j = 0; j < linesShown; j++ )
							gfx.drawString( lines.elementAt( j + startingLine ).toString(), originX, y + j * height, 20 );
						/*draw the partial line (called whenever this is called)*/
						if( charsShown < currentLine.length() ) 
						{
							charsShown++;
							gfx.drawString( currentLine.substring( 0, charsShown ), originX, y + linesShown * height, 20 );
							done = false;
						}
						else
							done = true;
					}
				}
				else if( justify == 1 )
				{
					if( inView )
					{
						/*draw all previous lines*/
						for( int j = 0; j < linesShown; j++ )
						{
							gfx.drawString( lines.elementAt( j + startingLine ).toString(), originX + clipWidth / 2, y + j * height, 17 );
						}
						/*draw the partial line (called whenever this is called)*/
						if( charsShown < currentLine.length() ) 
						{
							charsShown++;
							gfx.drawString( currentLine.substring( 0, charsShown ), originX + clipWidth / 2, y + linesShown * height, 17 );
							done = false;
						}
						else
							done = true;
					}
				}

				//if we finished this line, prepare for the next
				if( done )
				{
					/*keep track of which line we're drawing*/
					linesShown++;
					/*reset the character count*/
					charsShown = 0;

					/*determine whether this line overflows the clip area*/
					if( ( linesShown + 1 <= subSectionLength ) )
					{
						//does this line cause the clip area to overflow?
						if( y + ( ( linesShown + 1 ) * height ) > ( originY + clipHeight ) )
						{
							overflowing = true;
						}
						else
							overflowing = false;
					}
				
					/*draw all of the delay lines*/
					if( inView )
					{
						for( int j = 0; j < linesShown; j++ )
						{
							if( justify == 0 )
							{
								gfx.drawString( lines.elementAt( j + startingLine ).toString(), originX, y + j * height, 20 );
							}
							else if( justify == 1 )
							{
								gfx.drawString( lines.elementAt( j + startingLine ).toString(), originX + clipWidth / 2, y + j * height, 17 );
							}
						}
					}
				}

				fullyVisible = false;
			}
			else
			{
				for( int j = 0; j < linesShown; j++ )
				{
					/*if it is to be displayed, print it*/
					if( inView )
					{
						if( justify == 0 )
						{
							gfx.drawString( lines.elementAt( j + startingLine ).toString(), originX, y + j * height, 20 );
						}
						else if( justify == 1 )
						{
							gfx.drawString( lines.elementAt( j + startingLine ).toString(), originX + clipWidth / 2, y + j * height, 17 );
						}
					}
				}
				fullyVisible = true;
			}
		}
		else
		{
			/*check on all lines to see if they'd be eligible to be drawn*/
			for( int j = 0; j < subSectionLength; j++ )
			{
				/*if it is to be displayed, print it*/
				if( ( ( y + ( j * height ) >= originY ) && ( y + ( ( j + 1 ) * height ) <= originY + clipHeight ) ) )
				{
					if( justify == 0 )
					{
						gfx.drawString( lines.elementAt( j + startingLine ).toString(), originX, y + j * height, 20 );
					}
					else if( justify == 1 )
					{
						gfx.drawString( lines.elementAt( j + startingLine ).toString(), originX + clipWidth / 2, y + j * height, 17 );
					}
				}
			}
			if( ( y + ( subSectionLength * height ) <= originY + clipHeight ) )
			{
				fullyVisible = true;
			}
			else
				fullyVisible = false;
		}
		
		/*turn scissor off*/
		gfx.setClip( scX, scY, scW, scH );

	}
	
	/*******************************************************************/
	/* NAME: handleInput()
	/* DESC: scroll, change page or reset according to the command code */
	/**********************/
	public static void handleInput( int keyCode, boolean auto )
	{
		switch( keyCode )
		{
			case 100: //scroll up
			{ 
				// Scrolling up stops at offset 0; scrolling down happens only while the text is
				// not fully visible.
				if( scrollOffset < 0 )
					scrollOffset += lineHeight;
				break; 
			}
			case 200: //scroll down
			{
				/*decrease the scrolloffset but...*/
				if( !fullyVisible )
				{
					if( -scrollOffset > 0 )
						scrollOffset -= lineHeight;
					else
						scrollOffset -= lineHeight;
				}
				break; 
			}
			case 300: //previous page
			{ 
				if( pageIndex > 0 )
				{
					pageIndex--;
					scrollOffset = 0;
					charsShown = linesShown = 0; //type the new page from its start
				}
				break; 
			}
			case 400: //next page
			{
				if( pageIndex < pageCount - 1 )
				{
					pageIndex++;
					scrollOffset = 0;
					charsShown = linesShown = 0;
				}
				break; 
			}
			case 500:
			{
				reset();
				break; 
			}
			case 600: //advance, finishing after the last page
			{
				// Without auto, command 600 does nothing.
				if( auto )
				{
					if( pageIndex < pageCount - 1 )
					{
						pageIndex++;
						scrollOffset = 0;
						charsShown = linesShown = 0;
					}
					else
					{
						//no further page
						finished = true;
					}
				}
				break; 
			}
		}
	}
	
	/*******************************************************************/
	/* NAME: adjustScroll()
	/* DESC: Scroll down one font height when the text overflows the clip area. */
	/**********************/
	public static void adjustScroll( GameGraphics g )
	{
		// Scrolls one line per overflow, since the flag is cleared here.
		if( ( overflowing ) && !fullyVisible )
		{
			scrollOffset -= g.getFont().getHeight();
			overflowing = false;
		}
	}

	/*******************************************************************/
	/* NAME: reset()
	/* DESC: Clears all wrapped lines and the paging and scrolling state. */
	/**********************/
	private static void reset()
	{
		scrollOffset = 0;
		pageIndex = 0;
		pageCount = 0;
		
		fullyVisible = false;
		finished = false;
		originX = 0;
		originY = 0;
		charsShown = 0; 
		linesShown = 0;
		overflowing = false;
		
		lines.removeAllElements();
		// This only hints the VM to reclaim the dropped lines.
		System.gc();
	}
}
