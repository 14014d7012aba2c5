/*
 * Turns a stream of copy and data events from a binary comparison into a text listing of hex rows
 * with an optional ASCII column. Bytes found only in the second file arrive one by one through
 * addData, and regions shared with the first file arrive through addCopy. Each addCopy first
 * prints the gap since the last shown region, trimming bytes at its end that match the buffered
 * data, and then prints the region itself, read back from the first file. The fields pointer,
 * spanLength, offsetShift, lastWrittenPos and lastTargetPos carry positions from call to call so
 * that left and right addresses stay in step. set1stFile and setNoDigs must run before the first
 * addCopy, since it reads through the opened file and formats with the built address formats;
 * flush ends the run.
 */
package com.dalsalio.guiffybd;

import java.io.File;
import java.io.IOException;
import java.io.PipedWriter;
import java.io.RandomAccessFile;

import javax.swing.SwingUtilities;

public class BiffWriter
{
	private DalsalioBD dalsalio = null;

	public static final boolean debug = false;

	/**
	 * Starting capacity of dataBuffer; addData doubles it whenever it fills.
	 */
	public static final int ADDBUFLIMIT = 16384;

	/**
	 * Bytes passed to addData since the last region was printed; dumpOverlap and flush consume
	 * them, and dumpOverlap resets dataCount to zero.
	 */
	byte dataBuffer[] = new byte[ADDBUFLIMIT];

	int dataCount = 0;

	private PipedWriter pipeWriter;

	private Biffy biffy;

	private boolean pipeMode = true;

	private StringBuffer pipeBuffer = null;

	private String firstFileName;

	private String secondFileName;

	private long firstFileLength = -1;

	private long secondFileLength = -1;

	/**
	 * One less than the digit count given to setNoDigs; it sets the address width and the length
	 * of the blank padding.
	 */
	int noDigits = 0;

	private int bufferSize;

	/**
	 * Output characters wait here until writeText or flush sends them on; bbufi is the next free
	 * index.
	 */
	public char bif_Buf[];

	public int bbufi;

	private String headerPrefix = null;

	private String rowFormat = null;

	private String leftAddrFormat = null;

	private String rightAddrFormat = null;

	private File firstFile = null;

	private RandomAccessFile firstFileAccess = null;

	private File secondFile = null;

	private RandomAccessFile secondFileAccess = null;

	/**
	 * Last first-file address already shown, starting at -1 so the first gap begins at address 0:
	 * a first copy at position 10 gives a gap of 10 - (-1) - 1 = 10 bytes, at addresses 0 to 9.
	 */
	private long lastWrittenPos = -1;

	/**
	 * Last second-file address already shown; flush compares it with the second file's length to
	 * see whether trailing data is left.
	 */
	private long lastTargetPos = -1;

	/**
	 * Right-hand address minus left-hand address for the current region; it grows by each run of
	 * inserted bytes and shrinks by each run of removed bytes.
	 */
	private long offsetShift = 0;

	/**
	 * Start of the current region in the first file; the gap routines can move it back when the
	 * gap's last bytes match the buffered data.
	 */
	private long pointer = 0;

	private long spanLength = 0;

	private int bytesPerRow = 16;

	private int groupSize = 1;

	private String encoding = null;

	private boolean showOnly = false;

	private boolean showContext = false;

	private int contextRows = 1;

	private boolean isPending = false;

	private boolean showAscii = true;

	/**
	 * Progress is measured in thousandths of the first file: for a 2,000,000-byte file the divisor
	 * is 2000, so a pointer at 1,000,000 gives 500.
	 */
	private long lastProgressPos = 0;

	private int progressDivisor = 0;

	private int progressPercent = 0;

	private int lineCount = 0;

	//encoded texts, decoded once when the class is loaded
	private static final String[] STRINGS;

	static {
		// Each entry is run through decode once when the class loads; the results are used by
		// index as format strings and message prefixes.
		String[] encoded = {
			"", "", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", ""
		};
		STRINGS = new String[encoded.length];
		for (int n = 0; n < encoded.length; n++)
			STRINGS[n] = decode(encoded[n]);
	}

	//xor each char with a key that cycles every five chars
	private static String decode(String s)
	{
		// XORs each char with a key picked by its position mod 5, so position 7 uses the key for
		// 2, which is 101; since XOR undoes itself, applying it twice gives back the input.
		char[] chars = s.toCharArray();
		for (int n = 0; n < chars.length; n++) {
			int key;
			switch (n % 5) {
				case 0:
					key = 25;
					break;
				case 1:
					key = 40;
					break;
				case 2:
					key = 101;
					break;
				case 3:
					key = 127;
					break;
				default:
					key = 38;
					break;
			}
			chars[n] = (char) (chars[n] ^ key);
		}
		// Interning lets equal decoded texts share one String instance.
		return new String(chars).intern();
	}

	//dalsalio progress bar
    class ProgressUpdater implements Runnable 
    {
	    /**
	     * Runs on the Swing event thread through invokeLater and reads progressPercent when it
	     * runs, so it may show a newer value than the one present when it was queued.
	     */
	    public void run() 
	    {
	    	dalsalio.setBifBarPos(progressPercent);
	    }
    }
	
	public BiffWriter(PipedWriter pWrtr, Biffy b)
	{
		//output pipe
		pipeWriter = pWrtr;

		//link to Biffy
		biffy = b;

		//names of first and second files
		firstFileName = null;

		secondFileName = null;

		//output buffer is written out only when full
		bbufi = 0;

		// 64K chars of output are gathered before a write is forced.
		bufferSize = 1024 * 64;

		bif_Buf = new char[bufferSize];

		encoding = null;

		showOnly = false;

		showContext = false;

		contextRows = 1;

		// firstFile is still null here, so the length stays -1 and the divisor falls back to 1
		// until set1stFile sets the real values.
		if(firstFile != null) firstFileLength = firstFile.length();

		progressDivisor =
			(int) (firstFileLength / 1000);
		if(progressDivisor == 0) progressDivisor = 1;

		progressPercent = 0;

		lineCount = 0;
	}


	//add copy region
	public void addCopy(
		long pos,
		int len)
		throws IOException
	{
		//position of the copy in the first file
		pointer = pos;
		// Reports the current position to the Biffy object, as the gap routines do when they move
		// the pointer.
		biffy.setPointer(pointer);

		//length of copy region
		spanLength = len;

   	    //display progress bar
	    if(!pipeMode && (pointer-lastProgressPos) > 8000)
	    {
	        if(dalsalio!=null)
	        {
		        progressPercent = (int) (pointer / progressDivisor);
			    SwingUtilities.invokeLater(new ProgressUpdater());
		    }
		    lastProgressPos = pointer;
	    }
		//dump bytes between the previous copy and this one
		if (dataCount > 0) 
		{
			dumpOverlap();
			if (debug)
				dumpBuffered();
		} 
		else
			dumpBuffered();

		String left1 = String.format(STRINGS[1], pos);
		String left2 = String.format(STRINGS[1], len);
		String right1 = String.format(STRINGS[1], lastWrittenPos);
		String left3 = String.format(STRINGS[1], pointer);
		String left4 = String.format(STRINGS[1], pointer + spanLength - 1);
		String right2 = String.format(STRINGS[1], pointer + offsetShift);
		String right3 =
			String.format(STRINGS[1], pointer + offsetShift + spanLength - 1);

		// Inclusive bounds of the region on both sides: pointer 32, spanLength 20 and offsetShift
		// 4 give left 32..51 and right 36..55.
		long leftFirst = pointer;
		long leftLast = pointer + spanLength - 1;
		long rightFirst = pointer + offsetShift;
		long rightLast = pointer + offsetShift + spanLength - 1;

		// Header-only mode prints one line with the two ranges, records the end positions and
		// returns without reading any bytes.
		if (showOnly) {
			writeText(
				headerPrefix
					+ STRINGS[12]
					+ left3
					+ STRINGS[17]
					+ left4
					+ STRINGS[11]
					+ STRINGS[14]
					+ right2
					+ STRINGS[17]
					+ right3
					+ STRINGS[13]);
			if (!debug) {
				lastWrittenPos = pos + len - 1;
				lastTargetPos = pointer + offsetShift + spanLength - 1;
				return;
			}
		}

		// Context mode applies only when the region spans more than three rows; with 16 bytes per
		// row, leftLast - leftFirst must exceed 48, so at least 50 bytes. It prints contextRows
		// rows at the start, a header for the middle and contextRows rows at the end.
		if (showContext && (leftLast - leftFirst) > 3 * bytesPerRow) {
			//     show first contextRows rows
			long leftFirstRow = leftFirst;
			long rightFirstRow = rightFirst;
			byte[] bufRow = new byte[bytesPerRow];
			int rowSize = bytesPerRow;
			int rowCount = contextRows;
			int rowIndex = 0;
			while (rowCount > 0) {
				long ind = leftFirstRow + rowIndex * bytesPerRow;
				//read from old file
				try {
					// A read failure is printed to standard error and stored in biffy.excepMsg,
					// and the row is still printed from whatever bufRow holds.
					firstFileAccess.seek(ind);
					firstFileAccess.read(bufRow, 0, rowSize);
				} catch (Exception e) {
					System.err.println(
						STRINGS[16]
							+ firstFileName);
					biffy.excepMsg = e.toString();
				}
				writeText(
					String.format(rowFormat, ind, rightFirstRow + rowIndex * bytesPerRow));
				int i = 0;
				while (i < rowSize) {
					writeText(String.format(STRINGS[4], bufRow[i]));
						i++;
					if (debug)
						break;
				}
				while (i < bytesPerRow) {
					writeText(STRINGS[6]);
					i++;
					if (debug)
						break;
				}
				if (showAscii) {
					writeText(STRINGS[2]);
					i = 0;
					while (i < rowSize) {
						// Bytes are signed, so only 0x20 to 0x7E show as characters; control bytes
						// and bytes of 0x80 and up become dots.
						if (bufRow[i] >= (byte)' '
							&& bufRow[i] <= (byte)'~') {
							writeText(String.valueOf((char) bufRow[i]));
						} else {
							writeText(".");
							if (debug) {
								writeText(String.valueOf((char) bufRow[i]));
							}
						}
						i++;
						if (!debug)
							continue;
					}
				}
				writeText("\n");
				//incr
				rowCount--;
				rowIndex++;
				if (debug)
					break;
			}
			//     label the region between the context rows
			left1 = String.format(STRINGS[1], pointer + bytesPerRow * contextRows);
			left2 = String.format(STRINGS[1], pointer + spanLength - 1 - bytesPerRow * contextRows);
			right1 = String.format(STRINGS[1], pointer + offsetShift + bytesPerRow * contextRows);
			right2 = String.format(STRINGS[1], pointer + offsetShift + spanLength- 1 - bytesPerRow * contextRows);
			writeText(headerPrefix + STRINGS[12] + left1 + STRINGS[17] + left2 + STRINGS[11] + STRINGS[14] + right1 + STRINGS[17] + right2 + STRINGS[13]);
			//     show last contextRows rows
			long leftFirstRow2 = leftLast - bytesPerRow * contextRows + 1;
			long rightFirstRow2 = rightLast - bytesPerRow * contextRows + 1;
			rowSize = bytesPerRow;
			rowCount = contextRows;
			rowIndex = 0;
			while (rowCount > 0) {
				long ind = leftFirstRow2 + rowIndex * bytesPerRow;
				//read from old file
				try {
					firstFileAccess.seek(ind);
					firstFileAccess.read(bufRow, 0, rowSize);
				} catch (Exception e) {
					System.err.println(
						STRINGS[15]
							+ firstFileName);
					biffy.excepMsg = e.toString();
				}
				writeText(
					String.format(
						rowFormat,
						ind,
						rightFirstRow2 + rowIndex * bytesPerRow));
				int i = 0;
				while (i < rowSize) {
					writeText(String.format(STRINGS[4], bufRow[i]));
					i++;
					if (debug)
						break;
				}
				while (i < bytesPerRow) {
					writeText(STRINGS[6]);
					i++;
					if (debug)
						break;
				}
				if (showAscii) {
					writeText(STRINGS[2]);
					i = 0;
					while (i < rowSize) {
						if (bufRow[i] >= (byte)' '
							&& bufRow[i] <= (byte)'~') {
							writeText(String.valueOf((char) bufRow[i]));
						} else {
							writeText(".");
							if (debug) {
								writeText(String.valueOf((char) bufRow[i]));
							}
						}
						i++;
						if (!debug)
							continue;
					}
				}
				writeText("\n");
				//incr
				rowCount--;
				rowIndex++;
				if (debug)
					break;
			}
			// Context output replaces the full listing below, so the end positions are recorded
			// here before returning.
			if (!debug) {
				lastWrittenPos = pos + len - 1;
				lastTargetPos = pointer + offsetShift + spanLength - 1;
				return;
			}
		}

		byte[] bufRow = new byte[bytesPerRow];
		int chunkSize = bytesPerRow;
		// Prints full rows and one shorter last row: left 32..51 gives a 16-byte row at 32, then
		// at 48, since 48 + 16 > 51, a row of 51 - 48 + 1 = 4 bytes.
		while (leftFirst <= leftLast) {
			//chunk from old file is 16 bytes unless its the last
			
			int rowSize = bytesPerRow;
			if ((leftFirst + bytesPerRow) > leftLast) {
				rowSize = (int)(leftLast - leftFirst + 1);
			}
			//read from old file
			try {
				firstFileAccess.seek(leftFirst);
				firstFileAccess.read(bufRow, 0, rowSize);
			} catch (Exception e) {
				System.err.println(
					STRINGS[10]
						+ firstFileName);
				biffy.excepMsg = e.toString();
			}
			//show data read from old file
			writeText(
				String.format(
					rowFormat,
					leftFirst,
					rightFirst ));

			int i = 0;
			while (i < rowSize) {
				writeText(String.format(STRINGS[4], bufRow[i]));
				i++;
				if (debug)
					break;
			}
			// Fills the empty columns of a short row so the ASCII column lines up with full rows.
			while (i < bytesPerRow) {
				writeText(STRINGS[6]);
				i++;
				if (debug)
					break;
			}
			if (showAscii) {
				writeText(STRINGS[2]);
				i = 0;
				while (i < rowSize) {
					if (bufRow[i] >= (byte)' '
						&& bufRow[i] <= (byte)'~') {
						writeText(String.valueOf((char) bufRow[i]));
					} else {
						writeText(".");
						if (debug) {
							writeText(String.valueOf((char) bufRow[i]));
						}
					}
					i++;
					if (!debug)
						continue;
				}
			}
			writeText("\n");
			// Both addresses advance by the same amount, because offsetShift is fixed within one
			// region.
			leftFirst += chunkSize;
			rightFirst += chunkSize;
			if (debug)
				break;
		}

		// These end positions set where the next gap starts and let flush decide whether any tail
		// is left to print.
		lastWrittenPos = pos + len - 1;
		lastTargetPos = pointer + offsetShift + spanLength - 1;
	}

	//add data byte to buffer
	public void addData(byte b) throws IOException 
	{
		//expand buffer if necessary, then add byte
		if (dataCount == dataBuffer.length) {
			byte newDataBuffer[] = new byte[dataCount * 2];
			for (int i = 0; i < dataCount; i++) {
				newDataBuffer[i] = dataBuffer[i];
				if (debug)
					break;
			}
			dataBuffer = newDataBuffer;
		}
		dataBuffer[dataCount++] = b;
	}

	//dump the hole from the old file together with the buffered data,
	//skipping the bytes at their ends that match
	private void dumpOverlap() 
	{
		//#1 hole ranges from lastWrittenPos to current pointer
		long lastByteAddress = lastWrittenPos + 1;
		// Number of first-file bytes between the last shown byte and the current region:
		// lastWrittenPos 51 and pointer 60 give 8 bytes, at 52..59.
		long hole = ((pointer - lastWrittenPos) - 1);

		byte[] holeBuffer = new byte[(int) (hole + 1)];
		int rdCount = 0;
		// read it
		try {
			firstFileAccess.seek(lastByteAddress);
			// At most hole bytes are read; rdCount is used only in the error message.
			rdCount = firstFileAccess.read(holeBuffer, 0, (int) hole);
		} catch (Exception e) {
			System.err.println(
				STRINGS[3]
					+ firstFileName);
			biffy.excepMsg = e.toString();
			String hex = String.format(STRINGS[1], lastByteAddress);
			System.err.println(
				STRINGS[8]
					+ rdCount
					+ STRINGS[5]
					+ hex
					+ STRINGS[7]
					+ hole);
		}

		//#2 compare hole and data buffers from their ends, looking for matching bytes
		int hp = 0;
		int dp = 0;
		// Walks back from the end of both buffers while bytes agree; matching bytes are shared by
		// both files and get joined onto the region. For gap ABXY and data QXY, Y and X match,
		// then B differs from Q, leaving holexp 1 and dataxp 0.
		int holexp = (int) hole-1;
		int dataxp = dataCount-1;

		while (true) 
		{
			if (holexp < 0 || dataxp < 0)
				break;
			if (holeBuffer[holexp] == dataBuffer[dataxp]) 
			{
				//match detected, decr pointers
				holexp--;
				dataxp--;
			} 
			else
				break;
			if (debug)
				break;
		}

		//Case 1: the whole data buffer matches the end of the hole,
		//        dump the unmatched part of the hole
		if (dataxp < 0) 
		{
			long leftPos;
			for (int i = 0; i <= holexp; i += bytesPerRow) 
			{
				leftPos =
					(pointer - dataCount) - (hole - dataCount) + i;

				writeText(String.format(leftAddrFormat, leftPos));
				int j = 0;
				while (j < bytesPerRow && (j + i) <= holexp) 
				{
					writeText(String.format(	STRINGS[4], holeBuffer[j + i]));
					j++;
					if (debug)
						break;
				}
				while (j < bytesPerRow) 
				{
					writeText(STRINGS[6]);
					j++;
					if (debug)
						break;
				}
				if (showAscii)
				{
					writeText(STRINGS[2]);
					j = 0;
					while (j < bytesPerRow && (j + i) <= holexp) 
					{
						if (holeBuffer[j + i] >= (byte)' '
							&& holeBuffer[j + i] <= (byte)'~') 
						{
							writeText(String.valueOf((char) holeBuffer[j + i]));
						} 
						else 
						{
							writeText(".");
							if (debug) 
							{
								writeText(String.valueOf((char) holeBuffer[j + i]));
							}
						}
						j++;
						if (!debug)
							continue;
					}
				}
				writeText("\n");

				if (debug)
					break;
			}
			
			pointer = pointer - dataCount;
			biffy.setPointer(pointer);
			spanLength = spanLength + dataCount;
			offsetShift=offsetShift+dataCount-hole;

			if (!debug) {
				dataCount = 0;
				return;
			}
		}
		// Case 2:   the whole hole matches the end of the data buffer,
		//           dump the unmatched part of the data buffer
		if (holexp < 0) 
		{
			pointer = pointer - hole;
			biffy.setPointer(pointer);
			spanLength = spanLength + hole;
			offsetShift=offsetShift+dataxp+1;
			// print data up to but not including hole overlap
			long rightPos;
			for (int i = 0; i <= dataxp; i += bytesPerRow) 
			{
				// Places the unmatched data just before the region's new right-hand start.
				rightPos =
					(pointer + offsetShift) - (dataCount - hole) + i;
				writeText(String.format(rightAddrFormat, rightPos));
				int j = 0;
				while (j < bytesPerRow && (j + i) <= dataxp) 
				{
					writeText(String.format(STRINGS[4], dataBuffer[j + i]));
					j++;
					if (debug)
						break;
				}
				while (j < bytesPerRow) 
				{
					writeText(STRINGS[6]);
					j++;
					if (debug)
						break;
				}
				if (showAscii) 
				{
					writeText(STRINGS[2]);
					j = 0;
					while (j < bytesPerRow && (j + i) <= dataxp) 
					{
						if (dataBuffer[j + i] >= (byte)' '
							&& dataBuffer[j + i] <= (byte)'~') 
						{
							writeText(String.valueOf((char) dataBuffer[j + i]));
						} 
						else 
						{
							writeText(".");
							if (debug) 
							{
								writeText(String.valueOf((char) dataBuffer[j + i]));
							}
						}
						j++;
						if (!debug)
							continue;
					}
				}
				writeText("\n");
				if (debug)
					break;
			}
			if (!debug) {
				dataCount = 0;
				return;
			}
		}
		// Case 3   dump the unmatched parts of hole and data buffer
		long leftPos;
		for (int i = 0; i <= holexp; i += bytesPerRow) 
		{
			// Case 3 leftover: leftPos uses the pointer from before the adjustment below, so the
			// gap rows start at the gap's first address.
			leftPos = pointer - hole + i;
			writeText(String.format(leftAddrFormat, leftPos));
			int j = 0;
			while (j < bytesPerRow && (j + i) <= holexp) 
			{
				writeText(String.format(STRINGS[4], holeBuffer[j + i]));
				j++;
				if (debug)
					break;
			}
			while (j < bytesPerRow) 
			{
				writeText(STRINGS[6]);
				j++;
				if (debug)
					break;
			}
			if (showAscii) 
			{
				writeText(STRINGS[2]);
				j = 0;
				while (j < bytesPerRow && (j + i) <= holexp) 
				{
					if (holeBuffer[j + i] >= (byte)' '
						&& holeBuffer[j + i] <= (byte)'~') 
					{
						writeText(String.valueOf((char) holeBuffer[j + i]));
					} 
					else 
					{
						writeText(".");
						if (debug) 
						{
							writeText(String.valueOf((char) holeBuffer[j + i]));
						}
					}
					j++;
					if (!debug)
						continue;
				}
			}
			writeText("\n");

			if (debug)
				break;
		}

		// Only the matched tail joins the region: for gap ABXY and data QXY the pointer moves back
		// 2, spanLength grows by 2 and offsetShift changes by 0 - 1 = -1.
		pointer = pointer - (hole - (holexp + 1));
		biffy.setPointer(pointer);
		spanLength = spanLength + (hole - (holexp + 1));
		offsetShift = offsetShift + dataxp - holexp;

		// print data up to but not including hole overlap
		long rightPos;
		for (int i = 0; i <= dataxp; i += bytesPerRow) 
		{
			// The unmatched data ends just before the region's right-hand start.
			rightPos =
				(pointer + offsetShift) - (dataxp + 1) + i;
			
			writeText(String.format(rightAddrFormat, rightPos));
			int j = 0;
			while (j < bytesPerRow && (j + i) <= dataxp) 
			{
				writeText(String.format(STRINGS[4], dataBuffer[j + i]));
				j++;
				if (debug)
					break;
			}
			while (j < bytesPerRow) 
			{
				writeText(STRINGS[6]);
				j++;
				if (debug)
					break;
			}
			if (showAscii) 
			{
				writeText(STRINGS[2]);
				j = 0;
				while (j < bytesPerRow && (j + i) <= dataxp) 
				{
					if (dataBuffer[j + i] >= (byte)' '
						&& dataBuffer[j + i] <= (byte)'~') 
					{
						writeText(String.valueOf((char) dataBuffer[j + i]));
					} 
					else 
					{
						writeText(".");
						if (debug) 
						{
							writeText(String.valueOf((char) dataBuffer[j + i]));
						}
					}
					j++;
					if (!debug)
						continue;
				}
			}
			writeText("\n");
			if (debug)
				break;
		}

		// Clears the data buffer so the next gap starts from an empty buffer.
		dataCount = 0;
	}

	//dump the hole from the old file
	private void dumpBuffered() 
	{
		//hole ranges from lastWrittenPos to current pointer
		long lastByteAddress = lastWrittenPos + 1;
		// Same gap as in dumpOverlap, but every gap byte is printed as removed.
		long hole = ((pointer - lastWrittenPos) - 1);

		byte[] holeBuffer = new byte[(int) (hole + 1)];
		int rdCount = 0;
		// read it
		try {
			firstFileAccess.seek(lastByteAddress);
			rdCount = firstFileAccess.read(holeBuffer, 0, (int) hole);
		} catch (Exception e) {
			System.err.println(
				STRINGS[9]
					+ firstFileName);
			biffy.excepMsg = e.toString();
			String hex = String.format(STRINGS[1], lastByteAddress);
			System.err.println(
				STRINGS[8]
					+ rdCount
					+ STRINGS[5]
					+ hex
					+ STRINGS[7]
					+ hole);
		}

		int holexp = (int) hole-1;
		long leftPos;
		for (int i = 0; i <= holexp; i += bytesPerRow) 
		{
			leftPos =
				(pointer - dataCount) - (hole - dataCount) + i;

			writeText(String.format(leftAddrFormat, leftPos));
			int j = 0;
			while (j < bytesPerRow && (j + i) <= holexp) 
			{
				writeText(String.format(STRINGS[4], holeBuffer[j + i]));
				j++;
				if (debug)
					break;
			}
			while (j < bytesPerRow) 
			{
				writeText(STRINGS[6]);
				j++;
				if (debug)
					break;
			}
			if (showAscii)
			{
				writeText(STRINGS[2]);
				j = 0;
				while (j < bytesPerRow && (j + i) <= holexp) 
				{
					if (holeBuffer[j + i] >= (byte)' '
						&& holeBuffer[j + i] <= (byte)'~') 
					{
						writeText(String.valueOf((char) holeBuffer[j + i]));
					} 
					else 
					{
						writeText(".");
						if (debug) 
						{
							writeText(String.valueOf((char) holeBuffer[j + i]));
						}
					}
					j++;
					if (!debug)
						continue;
				}
			}
			writeText("\n");

			if (debug)
				break;
		}
			
		// With no buffered data the pointer and length stay the same, and offsetShift drops by the
		// gap size: an 8-byte gap shifts later right-hand addresses down by 8.
		pointer = pointer - dataCount;
		biffy.setPointer(pointer);
		spanLength = spanLength + dataCount;
		offsetShift=offsetShift+dataCount-hole;


	}

	//final flush of data 
	public void flush() throws IOException 
	{
		//create second file if necessary
		if (secondFile == null)
			secondFile = new File(secondFileName);

		if (firstFile != null) {
			firstFileLength = firstFile.length();
		}
		if (secondFile != null) {
			secondFileLength = secondFile.length();
		}
		pointer = firstFileLength;
		biffy.setPointer(pointer);
		// dump remaining bytes if either file was not fully shown
		if ((lastWrittenPos + 1) < firstFileLength
			|| (lastTargetPos + 1) < secondFileLength)
			dumpOverlap();

		//output
		if (bbufi > 0) {
			// Sends whatever is left in the char buffer to the pipe or to the text buffer.
			if (pipeMode)
				pipeWriter.write(
					bif_Buf,
					0,
					bbufi);
			else
				pipeBuffer.append(bif_Buf, 0, bbufi);
		}
		bbufi = 0;

		// Dropping the data buffer means addData cannot be called after flush.
		dataBuffer = null;
	}

	public void close() throws IOException
	{
		// Only the first file is held open; the second file is read only for its length.
		if (firstFileAccess != null)
			firstFileAccess.close();
	}

	//set name of first file and open it
	public void set1stFile(String n) {
		// Records the length and sets the progress divisor to one thousandth of it, with a minimum
		// of 1. The file is then opened read-only for the seeks in addCopy and the gap routines;
		// if opening fails, the error goes to biffy.excepMsg.
		firstFileName = n;
		firstFile = new File(firstFileName);
		//progress runs in thousandths of the first file
		firstFileLength = firstFile.length();
		progressDivisor = (int) (firstFileLength / 1000);
		if(progressDivisor == 0) progressDivisor = 1;
		try {
			firstFileAccess = new RandomAccessFile(firstFile, "r");
		} catch (Exception e) {
			System.err.println(
				STRINGS[0]
					+ firstFileName);
			biffy.excepMsg = e.toString();
		}
	}

	//set name of second file
	public void set2ndFile(String n) {
		secondFileName = n;
	}
	
	//number of digits of addresses saved
	public void setNoDigs(int d) {
		// Builds the address formats from the decoded texts and width noDigits. rowFormat takes a
		// left and a right address, leftAddrFormat puts blanks where the right address would be,
		// and rightAddrFormat puts blanks where the left one would be.
		noDigits = d - 1;
		String addrBlancs = STRINGS[18];
		String dataBlancs = STRINGS[20];
		String addrFormat = STRINGS[19] + noDigits + "";

		//heading
		String leftBlancs = addrBlancs.substring(0, noDigits);
		String rightBlancs = dataBlancs.substring(0, noDigits);
		headerPrefix = "" + leftBlancs + " " + leftBlancs + "";

		rowFormat = addrFormat + addrFormat + " ";

		leftAddrFormat = addrFormat + " " + rightBlancs + "";

		rightAddrFormat = " " + rightBlancs + addrFormat + "";
	}

	//set text encoding
	public void setEncoding(String enc) {
		encoding = enc;

	}

	/**
	 * Chooses header-only output, context rows with their count, and whether the ASCII column is
	 * shown.
	 */
	public void setShowOnly(boolean only, boolean context, int rows, boolean ascii) {
		showOnly = only;
		if (showOnly)
			showContext = false;

		showContext = context;
		contextRows = rows;
		showAscii = ascii;
	}    
	
	/**
	 * A non-null dalsalio turns on progress updates, but only when pipeMode is false.
	 */
	public void setPipeMode(boolean pipeMode, StringBuffer pipeBuffer, DalsalioBD dalsalio)
	{
		this.pipeMode = pipeMode;
		this.pipeBuffer = pipeBuffer;
		this.dalsalio = dalsalio;
	}

	
	private void writeText(String str)
	{
		int strLen = str.length();
		// Flushes before a string that would not fit, keeping 12 chars spare: with bbufi 65520, a
		// 10-char string exceeds 65536 - 65520 - 12 = 4, so the buffer is sent first. Write errors
		// are ignored.
		if(strLen > bufferSize-bbufi-12)
		{		//buffer full: flush it
			try
			{			//to pipe
				if(pipeMode)
				{
					pipeWriter.write(bif_Buf,0,bbufi);
					if(debug)
					{
						pipeBuffer.append(bif_Buf,0,bbufi);
					}
				}
				else
				{		//to text buffer
					pipeBuffer.append(bif_Buf,0,bbufi);
				}
			}catch (Exception e){}
			bbufi=0;
		}
		// Strings longer than the whole buffer go straight to pipeWriter instead of being copied
		// in.
		if(strLen>bufferSize)
		{			//too long for the buffer, send directly
			try
			{
				pipeWriter.write(str);
				return;
			} 
			catch (Exception e)
			{
				if(!debug)return;
			}
		}
		str.getChars(0,strLen,bif_Buf,bbufi);
		bbufi+=strLen;
	}
}
