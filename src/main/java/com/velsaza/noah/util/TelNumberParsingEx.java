/*
 * NoahException subtype whose constructors pass an optional message and cause straight through to
 * NoahException.
 */
package com.velsaza.noah.util;

import com.velsaza.noah.exceptions.NoahException;

public class TelNumberParsingEx extends NoahException {
    public TelNumberParsingEx() {
        super();
    }

    public TelNumberParsingEx(String inMsg, Throwable inTh) {
        super(inMsg, inTh);
    }

    public TelNumberParsingEx(String inMsg) {
        super(inMsg);
    }

}
