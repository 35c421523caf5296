/*
 * Declares transaction lifecycle hooks (suspend, resume, before-commit, before-completion and an
 * int-taking afterCompletion) plus three status constants.
 */
package com.velsaza.noah.app.lwc.service.transaction.support;

public interface TransactionSynchronization {
	public static final int STATUS_COMMITTED = 0;
	public static final int STATUS_ROLLED_BACK = 1;
	public static final int STATUS_UNKNOWN = 2;
	
	public void suspend();

	public void resume();

	public void beforeCommit(boolean readOnly);

	public void beforeCompletion();

	public void afterCompletion(int i);
}
