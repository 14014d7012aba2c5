/*
 * Reads a file through one RandomAccessFile: seek sets the position and read fills a ByteBuffer
 * from there through the file's channel, which shares that position.
 */
package com.dalsalio.guiffybd;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;

/**
 * SeekableSource over a file opened for reading.
 */
class FileSource implements SeekableSource {

    private final RandomAccessFile file;


    FileSource(File f) throws IOException {
        file = new RandomAccessFile(f, "r");
    }

    long length() throws IOException {
        return file.length();
    }

    @Override
    public void seek(long pPosition) throws IOException {
        file.seek(pPosition);
    }

    @Override
    public int read(ByteBuffer pBuffer) throws IOException {
        // Returns the number of bytes read, or -1 at end of file, as FileChannel.read does.
        return file.getChannel().read(pBuffer);
    }

    @Override
    public void close() throws IOException {
        file.close();
    }
}
