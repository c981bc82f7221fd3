/*
 * Holds one sprite read from a binary stream and draws its frames part by part. load reads, in
 * order, the type, part rectangles, frames (lists of 4-byte part references with optional 4-byte
 * extras), groups and anchors. selectEffect then picks, by type, a shared FrameEffect or Image
 * from Game, and draw uses whichever is set. draw applies offsets and flips to each part, clips it
 * to 240x320, and draws through the effect, or from the image when no effect is set.
 */
import java.io.DataInputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/*
 * Container class for sprite data and effects.
 */
public class Sprite
{
	public int type = -1;
	
	/**
	 * load sets this false; when true, draw reads only width and height (2 shorts) per part
	 * instead of x, y, width, height.
	 */
	public boolean compact;
	public short[] partShorts;
	/**
	 * Eight bytes per frame: two optional 4-byte blocks chosen by the frame's flag bits.
	 */
	public byte[] frameExtra;
	public byte[] partCounts;
	public short[] partStarts;
	/**
	 * Four bytes per part reference: part number, transform flags, signed x offset, signed y
	 * offset.
	 */
	public byte[] partData;
	public byte[] groupLengths;
	public byte[][] groupBytes;
	public byte[] groupFlags;
	/**
	 * Four shorts per anchor; load reads one more anchor than the stored count.
	 */
	public short[] anchors;
	public Image image;

	// the effect object associated with this sprite, that is used in rendering
	public FrameEffect effect;
	
	/*******************/
	/* PUBLIC METHODS */
	/*****************/
	
	
	/***********************************************************************/
	/* NAME: load()
	/* DESC: read parts, frames, groups and anchors from the stream */
	/**************/
	public void load( DataInputStream pack ) throws Exception
	{
		type = pack.readUnsignedShort();
		int part_count = pack.readUnsignedShort();
		partShorts = new short[ part_count * 4 ];
		compact = false;
		int shortsPerPart = compact ? 2 : 4;
		for( int i = 0; i < part_count; i++ )
			for( int j = 0; j < shortsPerPart; j++ )
				partShorts[ i * shortsPerPart + j ] = pack.readShort();
			
		int frame_count = pack.readUnsignedShort();

		frameExtra = new byte[ frame_count * 8 ];
		partCounts = new byte[ frame_count ];
		partStarts = new short[ frame_count ];
		short part_index = 0;
		// Four bytes per reference in all frames, so 10 references give 40 bytes.
		partData = new byte[ pack.readUnsignedShort() << 2 ];
		for( int frame = 0; frame < frame_count; ++frame )
		{
			int flags = pack.readUnsignedByte();
			int count = pack.readUnsignedByte();

			partCounts[ frame ] = (byte)count;
			partStarts[ frame ] = part_index;

			// Converts the frame's first reference to a byte offset; a frame with 3 parts then
			// reads 12 bytes.
			int part = part_index << 2;
			part_index += count;
			count <<= 2;

			while( --count >= 0 )
				partData[part++] = pack.readByte();

			// Flag 0x80 fills the first extra block, 0x40 the second; an unset block stays zero.
			if( (flags & 0x80) != 0 )
				pack.readFully( frameExtra, frame * 8, 4 );

			if( (flags & 0x40) != 0 )
				pack.readFully( frameExtra, (frame * 8) + 4, 4 );
		}
 
		int group_count = pack.readUnsignedShort();
		groupLengths = new byte[ group_count ];
		groupBytes = new byte[ group_count ][ ];
		groupFlags = new byte[ group_count ];

		for( int i = 0; i < group_count; ++i )
		{
			int group_len = pack.readUnsignedByte();
			groupLengths[ i ] = (byte)group_len;
			groupBytes[ i ] = new byte[ group_len * 2 ];
			pack.readFully( groupBytes[ i ], 0, group_len * 2 );
			groupFlags[i] = (byte)pack.readUnsignedByte();
		}

		int anchor_count = pack.readUnsignedByte();
		
		// A stored count of 0 still gives one anchor.
		anchor_count++;
		anchors = new short[anchor_count * 4];
		 
		for( int i = 0; i < anchor_count; i++ )
		{
			anchors[ i * 4 + 0 ] = pack.readShort();
			anchors[ i * 4 + 1 ] = pack.readShort();
			anchors[ i * 4 + 2 ] = pack.readShort();
			anchors[ i * 4 + 3 ] = pack.readShort();
		}	
	}

	
	/*****************************************************************************/
	/* NAME: selectEffect()
	/* DESC: pick the effect or image used for drawing, by sprite type */
	/****************/
	public boolean selectEffect(int pal)
	{
		// Both are cleared first, so a type outside 0-6 leaves draw with neither an effect nor an
		// image.
		effect = null;
		image = null;

		switch (this.type)
		{
			case 0:
				effect = Game.effectForType0;
				break;

			case 1:
				effect = Game.effectForType1;
				break;

			case 2:
				effect = Game.effectForType2;
				break;

			case 3:
				image = Game.imageForType3;
				break;

			case 4:
				effect = Game.effectForType4;
				break;

			case 5:
				effect = Game.effectForType5;
				break;

			case 6:
				effect = Game.effectForType6;
				break;
		}

		return false;
	}

	public boolean selectEffect()
	{
		return selectEffect(-1);
	}

	/**********************************************************************/
	/* NAME: draw()
	/* DESC: draw every part of a frame at (x, y), optionally mirrored */
	/***************/
	public void draw(int index, int x, int y, boolean flipHoriz, boolean flipVerts)
	{
		// Byte range of this frame's references: start 5 with 2 parts covers bytes 20 to 27.
		byte[] data = partData;
		int inset = partStarts[index] << 2,
			end = inset + (partCounts[index] << 2),
			partIndex,
			flags,
			dx, dy;
			
			short tx, ty, tw, th;

		for (int part = inset; part < end; part += 4)
		{
			flags = data[part + 1];
			
			if( compact )
			{
				partIndex = (data[part] & 255) << 1;
				tx = 0;
				ty = 0;
				tw = partShorts[partIndex];
				th = partShorts[partIndex + 1];
			}
			else
			{
				partIndex = (data[part] & 255) << 2;
				tx = partShorts[partIndex];
				ty = partShorts[partIndex + 1];
				tw = partShorts[partIndex + 2];
				th = partShorts[partIndex + 3];
			}

			dx = x;
			dy = y;

			// Flipping negates the offset and toggles the drawRegion mirror bit.
			if (flipHoriz)
			{
				dx -= data[part + 2];
				flags ^= 2;
			}
			else
				dx += data[part + 2];

			if (flipVerts)
			{
				dy -= data[part + 3];
				flags ^= 1;
			}
			else
				dy += data[part + 3];

			// A set mirror bit shifts the part left by its width: at x 100, offset 10, width 16, a
			// flipped part covers 74-90, the mirror of 110-126.
			if ((flags & 2) != 0)
				dx -= tw;
			if ((flags & 1) != 0)
				dy -= th;

			int left = dx;
			int top = dy;
			int right = dx + tw;
			int bottom = dy + th;

			// Only the right and bottom edges are clamped; parts wholly off-screen fail the test
			// below and are skipped.
			if (right > 240)
				right = 240;

			if (bottom > 320)
				bottom = 320;

			//if we're partially onscreen
			if ((right > 0) && (bottom > 0) && ((right - left) > 0) && ((bottom - top) > 0))
			{
				Game.screenGraphics.setClip(left, top, right - left, bottom - top);

				if (effect != null)
				{
					if( compact )
					{
						// The effect takes the part number, so the record offset is divided back
						// down.
						effect.drawPart(Game.screenGraphics, partIndex>>1, dx, dy, flags);
					}
					else
					{
						effect.drawPart(Game.screenGraphics, partIndex>>2, dx, dy, flags);
					}
				}
				else
				{
					Game.screenGraphics.drawRegion( image, tx, ty, tw, th, flags, dx, dy, Graphics.TOP | Graphics.LEFT );
				}

				// Restores the full-canvas clip after each drawn part.
				Game.screenGraphics.setClip(0, 0, Midlet.canvas.getWidth(), Midlet.canvas.getHeight());
			}
		}
	}
}
