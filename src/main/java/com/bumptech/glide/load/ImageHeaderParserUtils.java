/*
 * Tries a list of image header parsers in order against one image source (an InputStream, a file
 * descriptor rewinder or a ByteBuffer). It returns the first orientation or type that is not
 * unknown, and returns unknown for an empty list. Stream and descriptor sources are reset or
 * reopened for each parser, so every parser reads the header from the same starting point.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class ImageHeaderParserUtils
{

    /**
     * Wraps one parser invocation so that runParsers can loop over the parsers for any source
     * kind.
     */
    private interface IntParserCall
    {
        int parse(ImageHeaderParser parser) throws IOException;
    }

    public static int getOrientation(List<ImageHeaderParser> parsers, InputStream inputStream, final ArrayPool arrayPool)
            throws IOException
    {
        // A null stream gives unknown without calling any parser.
        if (inputStream == null) {
            return ImageHeaderParser.UNKNOWN_ORIENTATION;
        }
        InputStream stream = inputStream;
        // The buffered wrapper provides mark/reset for streams that lack it and takes its buffer
        // from arrayPool.
        if (!stream.markSupported()) {
            stream = new RecyclableBufferedInputStream(stream, arrayPool);
        }
        // The mark limit is 5,242,880 bytes (5 × 1024 × 1024); if a parser reads past it, reset
        // may fail.
        stream.mark(5242880);
        final InputStream markedStream = stream;
        return runParsers(parsers, new IntParserCall() {
            @Override
            public int parse(ImageHeaderParser parser)
                    throws IOException {
                try {
                    return parser.getOrientation(markedStream, arrayPool);
                } finally {
                    // The reset runs even when the parser throws, and that exception still leaves
                    // runParsers.
                    markedStream.reset();
                }
            }
        });
    }

    public static int getOrientation(List<ImageHeaderParser> parsers, final ParcelFileDescriptorRewinder rewinder, final ArrayPool arrayPool)
            throws IOException
    {
        return runParsers(parsers, new IntParserCall() {
            @Override
            public int parse(ImageHeaderParser parser) throws IOException {
                InputStream inputStream = null;
                try {
                    // Each parser gets a new stream opened on the descriptor after it has been
                    // rewound to the start.
                    InputStream is = new FileInputStream(rewinder.rewindAndGet().getFileDescriptor());
                    inputStream = new RecyclableBufferedInputStream(is, arrayPool);

                    return parser.getOrientation(inputStream, arrayPool);

                } finally {
                    if (inputStream != null) {
                        try {
                            // Close failures are ignored so that they cannot hide the parser's
                            // result or exception.
                            inputStream.close();
                        }
                        catch (IOException ignored)
                        {
                        }
                    }
                    // Rewinds again so that the descriptor is back at the start for the next
                    // parser or for the caller.
                    rewinder.rewindAndGet();
                }
            }
        });
    }

    public static int getOrientation(List<ImageHeaderParser> parsers, final ByteBuffer buffer, final ArrayPool arrayPool)
            throws IOException
    {
        if (buffer == null) {
            return ImageHeaderParser.UNKNOWN_ORIENTATION;
        }
        return runParsers(parsers, new IntParserCall() {
            @Override
            public int parse(ImageHeaderParser parser) throws IOException {
                // The same buffer is handed to every parser, with no position reset here.
                return parser.getOrientation(buffer, arrayPool);
            }
        });
    }

    private static int runParsers(List<ImageHeaderParser> parsers, IntParserCall parserCall)
            throws IOException
    {
        // For parsers [A, B], if A returns unknown and B returns 6, the result is 6; parsers after
        // a hit are not called, and an exception stops the loop.
        int size = parsers.size();
        for (int i = 0; i < size; i++)
        {
            int orientation = parserCall.parse(parsers.get(i));
            if (orientation != ImageHeaderParser.UNKNOWN_ORIENTATION) {
                return orientation;
            }
        }
        return ImageHeaderParser.UNKNOWN_ORIENTATION;
    }

    private interface TypeParserCall
    {
        ImageHeaderParser.ImageType parse(ImageHeaderParser parser)
                throws IOException;
    }

    /**
     * Follows the stream path of getOrientation, but asks each parser for the image type.
     */
    public static ImageHeaderParser.ImageType getType(List<ImageHeaderParser> parsers, InputStream inputStream, final ArrayPool arrayPool)
            throws IOException
    {
        if(inputStream==null){
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        InputStream stream=inputStream;
        if(!stream.markSupported()){
            stream=new RecyclableBufferedInputStream(stream,arrayPool);
        }
        // Uses the same mark limit as the orientation path, and every parser is followed by a
        // reset.
        stream.mark(5242880);
        final InputStream markedStream = stream;
        return runTypeParsers(parsers, new TypeParserCall() {
            @Override
            public ImageHeaderParser.ImageType parse(ImageHeaderParser parser)
                    throws IOException {
                try {
                    return parser.getType(markedStream);
                } finally {
                    markedStream.reset();
                }
            }
        });
    }

    public static ImageHeaderParser.ImageType getType(List<ImageHeaderParser> parsers, final ParcelFileDescriptorRewinder rewinder, final ArrayPool arrayPool)
            throws IOException
    {
        return runTypeParsers(parsers, new TypeParserCall() {
            @Override
            public ImageHeaderParser.ImageType parse(ImageHeaderParser parser)
                    throws IOException {
                InputStream inputStream = null;
                try {
                    InputStream fileStream = new FileInputStream(rewinder.rewindAndGet().getFileDescriptor());
                    // The descriptor stream is wrapped in a buffered stream drawn from arrayPool
                    // before the parser reads it.
                    fileStream = new RecyclableBufferedInputStream(fileStream, arrayPool);
                    inputStream = fileStream;
                    return parser.getType(inputStream);
                } finally {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        }
                        catch (IOException ignored)
                        {
                        }
                    }
                    // Leaves the descriptor rewound after each parser, as the orientation path
                    // does.
                    rewinder.rewindAndGet();
                }
            }
        });
    }

    public static ImageHeaderParser.ImageType getType(List<ImageHeaderParser> parsers, final ByteBuffer buffer)
            throws IOException
    {
        // A null buffer gives unknown without calling any parser.
        if (buffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        return runTypeParsers(parsers, new TypeParserCall() {
            @Override
            public ImageHeaderParser.ImageType parse(
                    ImageHeaderParser parser)
                    throws IOException {
                return parser.getType(buffer);
            }
        });
    }

    private static ImageHeaderParser.ImageType runTypeParsers(List<ImageHeaderParser> parsers, TypeParserCall parserCall)
            throws IOException
    {
        // Returns the first type that is not unknown; an empty list returns unknown.
        int size = parsers.size();
        for (int i = 0; i < size; i++)
        {
            ImageHeaderParser.ImageType type = parserCall.parse(parsers.get(i));
            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                return type;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }
}
