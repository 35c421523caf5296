/*
 * Returns a code list chosen by a SQL id; failures raise DataAccessorException.
 */
package com.velsaza.noah.app.integration.dao;

import java.util.List;

public interface CodeTableDAO extends NoahDAO {
    void setSqlId(String id);

    List getCodes() throws DataAccessorException;
}
