package com.velsaza.noah.app.dto;

import java.io.Serializable;

/**
 * Base class of the NOAH DTOs.<br>
 */
public class NoahDTO implements Serializable {

    public NoahDTO() {
        super();
    }
}
