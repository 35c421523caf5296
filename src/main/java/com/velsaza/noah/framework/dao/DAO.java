/*
 * Empty abstract base type; DAOCache stores and returns values of this type.
 */
package com.velsaza.noah.framework.dao;

public abstract class DAO {
}
