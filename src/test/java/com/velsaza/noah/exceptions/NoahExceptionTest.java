/*
 * Checks how NoahException builds and shares its NOAHExceptionStatus. An exception wrapping a
 * NoahException reuses the inner status and appends its own error to it. A plain cause still gets
 * a status, and a null status is replaced. Each error records the class and method where the
 * exception was created.
 */
package com.velsaza.noah.exceptions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import com.velsaza.noah.exceptions2.errormessage.NOAHError;
import com.velsaza.noah.exceptions2.exception.NOAHExceptionStatus;
import org.junit.Test;

public class NoahExceptionTest {

    @Test
    public void causeStatusIsCarriedOnAndNeverNull() {
        NoahException inner = new NoahException("inner");
        NOAHExceptionStatus status = inner.getNOAHExceptionStatus();
        assertNotNull(status);
        assertEquals(1, status.getErrorGroup().size());

        // The outer error is appended to the inner exception's status, so the group grows to two,
        // with the outer message at index 1.
        NoahException outer = new NoahException("outer", inner);
        assertSame(status, outer.getNOAHExceptionStatus());
        assertEquals(2, status.getErrorGroup().size());
        assertEquals("outer", ((NOAHError) status.getErrorGroup().get(1)).getErrorDetail());

        NoahException plain = new NoahException(new IllegalStateException("x"));
        assertEquals(5L, plain.getNOAHExceptionStatus().getStatus());
        assertNotNull(new NoahException((NOAHExceptionStatus) null).getNOAHExceptionStatus());
    }

    @Test
    public void errorNamesTheThrowingClassAndMethod() {
        NoahException ex = new NoahException("here");
        NOAHError error = (NOAHError) ex.getNOAHExceptionStatus().getErrorGroup().get(0);
        // The exception is created in this very method, so the error must name this test class and
        // method.
        assertEquals(getClass().getName(), error.getClassName());
        assertEquals("errorNamesTheThrowingClassAndMethod", error.getMethodName());
    }
}
