/*
 * Empty abstract base type for DAO factories; it declares no members.
 */
package com.velsaza.noah.framework.dao;

public abstract class DAOFactory {
}
