package com.j256.ormlite.dao;

import com.j256.ormlite.misc.IOUtils;

import java.util.Iterator;

/**
 * @param <T>
 *            The class that we are iterating on.
 */
public class CloseableWrappedIterableImpl<T> implements CloseableWrappedIterable<T> {

	@Override
	public final CloseableIterator Q() {
		IOUtils.a(this);
		throw null;
	}

	/**
	 * The empty body holds nothing to release, so calling close() more than once is harmless.
	 */
	@Override
	public final void close() {
	}

	@Override
	public final Iterator iterator() {
		IOUtils.a(this);
		throw null;
	}
}
