package com.j256.ormlite.dao;

import java.util.Iterator;

/**
 * Iterator that has a close method so that the caller can close the database resources when finished.
 */
public interface CloseableIterator<T> extends AutoCloseable, Iterator<T> {

	/**
	 * Move the select results to the next result row.
	 */
	public void moveToNext();

	public void n();
}
