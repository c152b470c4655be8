package com.j256.ormlite.dao;

/**
 * Interface that helps us pass around iterable that need to be closed.
 */
public interface CloseableIterable<T> extends Iterable<T> {

	/**
	 * Return an iterator that will need to be close when you are done or your connections to the database may be left
	 * open.
	 */
	public CloseableIterator Q();
}
