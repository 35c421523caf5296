/*
 * Adapts the callback for work that yields nothing: subclasses implement
 * doInTransactionWithoutResult, and the final doInTransaction runs it and returns null.
 */
package com.velsaza.noah.app.lwc.service.transaction.support;

import org.springframework.transaction.TransactionStatus;

public abstract class TransactionCallbackWithoutResult implements
		TransactionCallback {

	/**
	 * 由TransactionTemplate以事务的形式调用的方法，必须在TransactionTemplate上配置相应的事务环境
	 * */
	public final Object doInTransaction(TransactionStatus transationstatus) {
		doInTransactionWithoutResult(transationstatus);
		// Callers always receive null here.
		return null;
	}

	/**
	 * 由TransactionTemplate以事务的形式调用的方法，必须在TransactionTemplate上配置相应的事务环境
	 * */
	protected abstract void doInTransactionWithoutResult(
			TransactionStatus transationstatus);
}
