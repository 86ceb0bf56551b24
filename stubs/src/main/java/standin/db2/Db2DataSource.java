package standin.db2;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import javax.sql.DataSource;

import org.h2.api.ErrorCode;

/**
 * Stand-in for the error reporting of the DB2 driver, over the H2 database that stands for DB2:
 * the connections of the data source report with DB2's SQL codes what the brokers read from
 * SQLException.getErrorCode(): -803 for a duplicate key, and 100 (SQLSTATE 02000, row not
 * found) when a searched UPDATE or DELETE finds no row.
 */
public class Db2DataSource {

	public static DataSource over(DataSource h2) {
		return (DataSource) db2Codes(h2, DataSource.class, null);
	}

	private static Object db2Codes(final Object target, Class type, final String preparedSql) {
		return Proxy.newProxyInstance(Db2DataSource.class.getClassLoader(), new Class[] { type }, new InvocationHandler() {
			public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
				Object result;
				try {
					result = method.invoke(target, args);
				} catch (InvocationTargetException e) {
					Throwable cause = e.getCause();
					if (cause instanceof SQLException && ((SQLException) cause).getErrorCode() == ErrorCode.DUPLICATE_KEY_1) {
						throw new SQLException(cause.getMessage(), ((SQLException) cause).getSQLState(), -803, cause);
					}
					throw cause;
				}
				if ((result instanceof Connection || result instanceof Statement) && method.getReturnType().isInterface()) {
					String sql = (args != null && args.length > 0 && args[0] instanceof String) ? (String) args[0] : null;
					return db2Codes(result, method.getReturnType(), sql);
				}
				if (method.getName().equals("executeUpdate") && ((Integer) result).intValue() == 0) {
					String sql = (args != null && args.length > 0) ? (String) args[0] : preparedSql;
					String verb = sql == null ? "" : sql.trim().toUpperCase();
					if (verb.startsWith("UPDATE") || verb.startsWith("DELETE")) {
						throw new SQLException("Row not found for " + verb.substring(0, 6), "02000", 100);
					}
				}
				return result;
			}
		});
	}
}
