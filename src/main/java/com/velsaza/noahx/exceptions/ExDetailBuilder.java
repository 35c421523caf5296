package com.velsaza.noahx.exceptions;

import com.velsaza.noah.exceptions.ExDetail;

/**
 * <p>Description: Exception detail Builder interface</p>
 */
public interface ExDetailBuilder {
  /**
   * Returns the entries built from the builder's source; may return null when there is no input.
   */
  public ExDetail[] buildExDetailArray() throws ExDetailBuildingException;
}
