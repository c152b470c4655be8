/*
 * Adapts a CloseableIterator as a Spliterator: traversal and splitting go through a wrapper built
 * over the iterator, and close() closes the iterator itself.
 */
package com.j256.ormlite.dao;

import java.util.Spliterator;
import java.util.Spliterators;
import java.util.function.Consumer;

public class CloseableSpliteratorImpl<T> implements CloseableSpliterator<T> {

	public final CloseableIterator<T> d;
	public final Spliterator<T> c;

	public CloseableSpliteratorImpl(CloseableIterator<T> closeableIterator) {
		// The wrapper has unknown size and no characteristics, so estimateSize() reports
		// Long.MAX_VALUE.
		this.c = Spliterators.spliteratorUnknownSize(closeableIterator, 0);
		this.d = closeableIterator;
	}

	@Override
	public final void close() throws Exception {
		d.close();
	}

	@Override
	public final boolean tryAdvance(Consumer<? super T> action) {
		return c.tryAdvance(action);
	}

	@Override
	public final Spliterator<T> trySplit() {
		return c.trySplit();
	}

	@Override
	public final long estimateSize() {
		return c.estimateSize();
	}

	@Override
	public final int characteristics() {
		return c.characteristics();
	}
}
