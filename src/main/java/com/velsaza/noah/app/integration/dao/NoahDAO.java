/*
 * Empty base DAO type; through BeanNameAware, Spring hands each implementor its bean name.
 */
package com.velsaza.noah.app.integration.dao;

import org.springframework.beans.factory.BeanNameAware;

public interface NoahDAO extends BeanNameAware {
}
