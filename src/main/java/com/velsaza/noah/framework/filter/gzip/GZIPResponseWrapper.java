/*
 * Creates one GZIPOutputStream over the wrapped response's stream when the page first asks for a
 * stream or a writer, and sends whichever it asked for through it. The stream and the writer
 * exclude each other, as the servlet API requires. Content-length calls are dropped, and
 * flushBuffer pushes out pending compressed bytes. finishResponse must be called once the page is
 * done so the gzip trailer gets written.
 */
package com.velsaza.noah.framework.filter.gzip;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.zip.GZIPOutputStream;

import javax.servlet.ServletOutputStream;
import javax.servlet.WriteListener;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpServletResponseWrapper;

/**
 * Response whose body goes through a GZIPOutputStream, marked "Content-Encoding: gzip";
 * finishResponse ends the compressed stream.
 */
public class GZIPResponseWrapper extends HttpServletResponseWrapper {

    private GZIPOutputStream gzip;
    private ServletOutputStream stream;
    private PrintWriter writer;

    public GZIPResponseWrapper(HttpServletResponse response) {
        super(response);
    }

    private GZIPOutputStream gzip() throws IOException {
        // The header is set only when a body is first requested, so a response that never writes a
        // body is not marked as gzip.
        if (gzip == null) {
            setHeader("Content-Encoding", "gzip");
            gzip = new GZIPOutputStream(getResponse().getOutputStream());
        }
        return gzip;
    }

    public ServletOutputStream getOutputStream() throws IOException {
        if (writer != null)
            throw new IllegalStateException("getWriter() has already been called");
        if (stream == null) {
            // Declared final so the anonymous stream can capture it.
            final GZIPOutputStream out = gzip();
            stream = new ServletOutputStream() {
                public void write(int b) throws IOException {
                    out.write(b);
                }

                public void write(byte[] b, int off, int len) throws IOException {
                    out.write(b, off, len);
                }

                // Writes block on the gzip stream, so the stream always reports ready and offers
                // no non-blocking listener.
                public boolean isReady() {
                    return true;
                }

                public void setWriteListener(WriteListener listener) {
                    throw new UnsupportedOperationException();
                }
            };
        }
        return stream;
    }

    public PrintWriter getWriter() throws IOException {
        if (stream != null)
            throw new IllegalStateException("getOutputStream() has already been called");
        if (writer == null)
            writer = new PrintWriter(new OutputStreamWriter(gzip(), getCharacterEncoding()));
        return writer;
    }

    /**
     * The length of the compressed body is not the one the page sets.
     */
    public void setContentLength(int len) {
    }

    public void setContentLengthLong(long len) {
    }

    public void flushBuffer() throws IOException {
        if (writer != null)
            writer.flush();
        if (gzip != null)
            gzip.flush();
    }

    public void finishResponse() throws IOException {
        // Closing the writer also closes the gzip stream beneath it. Closing the gzip stream
        // writes the trailer and closes the wrapped response's output stream.
        if (writer != null)
            writer.close();
        else if (gzip != null)
            gzip.close();
    }
}
