package com.velsaza.noah.framework.servicelocator;

import java.util.Stack;

import javax.naming.Context;

/**
 * Thread-local stack of naming contexts.
 */
class ContextStackTL extends ThreadLocal {

	/**
	 * Whether current stack is empty
	 * 
	 * @return true if there is no stack or it holds no context
	 */
	public boolean isEmpty() {
		// A thread that never pushed has no stack at all. That case counts as empty rather than
		// causing an error.
		Stack stack = getStack();
		return stack == null || stack.size() == 0;
	}

	/**
	 * Peek the context, but not remove it
	 * 
	 * @return the top context
	 */
	public Context peek() {
		if (!isEmpty()) {
			return  (Context) getStack().peek();
		}
		throw new IllegalStateException("No context can be peeked!");
	}

	/**
	 * Put some context to current stack
	 * 
	 * @param inCTX
	 *            A non null context
	 * @throws NullPointerException
	 */
	public void push(Context inCTX) {
		// Null is rejected so that peek and pop only ever return contexts that were pushed.
		if (inCTX != null) {
			fetchStack().push(inCTX);
		} else {
			throw new NullPointerException("Context can't be null!");
		}
	}

	/**
	 * Pop a Context node
	 * 
	 * @return the removed context
	 */
	public Context pop() {
		if (!isEmpty()) {
			return (Context) getStack().pop();
		}
		throw new IllegalStateException("No context can be popped!");
	}

	/**
	 * Return Thread's Local field's Resource stack
	 * 
	 * @return may return null
	 */
	Stack getStack() {
		return (Stack) get();
	}

	/**
	 * Return Thread's Local field's Resource stack
	 * 
	 * @return never return null
	 */
	Stack fetchStack() {
		Stack stack = getStack();
		if (stack == null) {
			// The stack is created on first push and stays bound to the thread afterwards. Popping
			// it to empty does not remove it.
			stack = new Stack();
			set(stack);
		}
		return stack;
	}
}
