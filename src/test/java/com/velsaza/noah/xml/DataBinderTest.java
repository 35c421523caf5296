/*
 * Round-trips an ExceptionDetail through DataBinder: marshal writes it to a string, unmarshal
 * reads it back as the class given, and each of the four fields must match.
 */
package com.velsaza.noah.xml;

import static org.junit.Assert.assertEquals;

import com.velsaza.noahx.exceptions.ExceptionDetail;
import java.io.StringReader;
import java.io.StringWriter;
import org.junit.Test;

public class DataBinderTest {

    @Test
    public void marshalThenUnmarshalGivesTheSameBean() throws Exception {
        ExceptionDetail detail = new ExceptionDetail("a.BadThing", "E-7", "bad thing", "it went wrong");

        StringWriter out = new StringWriter();
        // The writer collects the XML in memory, so no file is needed.
        DataBinder.marshal(detail, out);
        ExceptionDetail back = (ExceptionDetail) DataBinder.unmarshal(
            ExceptionDetail.class, new StringReader(out.toString()));

        assertEquals("a.BadThing", back.getName());
        assertEquals("E-7", back.getCode());
        assertEquals("bad thing", back.getMessage());
        assertEquals("it went wrong", back.getDesc());
    }
}
