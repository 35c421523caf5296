/*
 * Empty abstract subtype of DAOFactory; it declares no members.
 */
package com.velsaza.noah.framework.dao;

public abstract class JdbcDAOFactory extends DAOFactory {
}
