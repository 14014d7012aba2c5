/*
 * Closable byte source that reads into a ByteBuffer from a position set by seek.
 */
package com.dalsalio.guiffybd;

import java.io.Closeable;
import java.io.IOException;
import java.nio.ByteBuffer;

public interface SeekableSource extends Closeable
{
	public void seek(long pPosition) throws IOException;

	public int read(ByteBuffer pBuffer) throws IOException;
}
