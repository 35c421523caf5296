/*
 * Declares one callback that receives a TransactionStatus and returns any result object.
 */
package com.velsaza.noah.app.lwc.service.transaction.support;

import org.springframework.transaction.TransactionStatus;

public interface TransactionCallback {

	/**
	 * 由TransactionTemplate以事务的形式调用的方法，必须在TransactionTemplate上配置相应的事务环境
	 * */
	public Object doInTransaction(TransactionStatus transationstatus);

}
