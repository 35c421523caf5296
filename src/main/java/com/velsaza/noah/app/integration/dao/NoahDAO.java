package com.velsaza.noah.app.integration.dao;

import com.velsaza.noah.app.lwc.core.beans.factory.BeanNameAware;

public interface NoahDAO extends BeanNameAware {
}
