package com.velsaza.noahx.exceptions;

import com.velsaza.noah.exceptions.ExDetail;
import com.velsaza.noah.xml.DataBinder;
import com.velsaza.noah.xml.DataBindingException;

import org.xml.sax.InputSource;

/**
 * Binds an ExceptionDetailList from an InputSource and copies its entries into an array.
 */
class ExDetailXmlStreamBuilder implements ExDetailBuilder {
  InputSource xmlinput;

  /**
   * constructor
   * @param xmlinput a standard sax InputSource
   */
  public ExDetailXmlStreamBuilder(InputSource xmlinput) {
    setXMLInput(xmlinput);
  }

  /**
   * set the inputsource
   *
   * @param xmlinput a standard sax InputSource
   */
  protected void setXMLInput(InputSource xmlinput) {
    this.xmlinput = xmlinput;
  }

  protected ExDetailXmlStreamBuilder() {
  }

  /**
   * use xmlinput to build exceptionDetail array
   *
   * @return ExDetail[]
   * @throws ExDetailBuildingException A exception rose by this builder that may
   *   be not attached
   */
  public ExDetail[] buildExDetailArray() throws ExDetailBuildingException {
    ExDetail[] exDetailArray = null;

    // With no input the method returns null rather than an empty array.
    if (xmlinput != null) {
      try {
        Object obj = DataBinder.unmarshal(ExceptionDetailList.class, xmlinput);

        ExceptionDetailList exceptionDetailList = null;

        // Rejects a null result or a root bound to another type; either becomes
        // ExDetailBuildingException.
        if (obj == null || !(obj instanceof ExceptionDetailList)) {
          throw new ClassCastException("Unmarshaller cast error!");
        }

        exceptionDetailList = (ExceptionDetailList) obj;
        // The array's runtime type is ExceptionDetail[], so storing any other ExDetail in it would
        // throw ArrayStoreException.
        exDetailArray = new ExceptionDetail[exceptionDetailList.getExceptionDetailCount()];
        for (int i = 0; i < exDetailArray.length; ++i) {
          exDetailArray[i] = exceptionDetailList.getExceptionDetail(i);
        }

      }
      catch(ClassCastException ex) {
        throw new ExDetailBuildingException(ex);
      }
      catch (DataBindingException ex) {
        throw new ExDetailBuildingException(ex);
      }
    }
    return exDetailArray;
  }
}
