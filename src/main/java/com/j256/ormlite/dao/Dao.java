package com.j256.ormlite.dao;

import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.mapped.MappedPreparedStmt;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableInfo;

import java.sql.SQLException;
import java.util.List;

/**
 * Dao classes are used by the application to persist and retrieve application objects from the database.
 * 
 * @param <T>
 *            If you have a class <i>Foo</i> with annotations for the persistence information, then your DAO would be
 *            <code>Dao&lt;Foo, String&gt;</code> if the id column is a String.
 * @param <ID>
 *            The class that you are using for the ID column.
 */
public interface Dao<T, ID> extends CloseableIterable<T> {

	/**
	 * Used to notify a Dao that is changed.
	 */
	public interface DaoObserver {
		public void a();
	}

	/**
	 * It declares no fields or methods, so it carries no data beyond its type.
	 */
	public static class CreateOrUpdateStatus {
	}

	public Object K(MappedPreparedStmt stmt) throws SQLException;

	public int B(Object data) throws SQLException;

	public List N(PreparedQuery preparedQuery) throws SQLException;

	public TableInfo P();

	public QueryBuilder S();

	public void T();

	public Class a();

	public ObjectCache b();

	public Object e0() throws SQLException;

	/**
	 * The returned iterator keeps database resources open until the caller closes it.
	 */
	public CloseableIterator iterator_2();

	public int k0(Object data) throws SQLException;

	public CreateOrUpdateStatus l0(Object data) throws SQLException;

	/**
	 * The caller must close this iterator when done, or the connection may stay open.
	 */
	public CloseableIterator u(PreparedQuery preparedQuery) throws SQLException;

	public ConnectionSource x();
}
