// Stands in for the learning server's persistence-layer exception com.ibm.workplace.db.persist.MappingException:
// raised when a bean class or column has no table mapping.
package com.ibm.workplace.db.persist;

public class MappingException extends Exception {

	private static final long serialVersionUID = 1L;

	public MappingException(String message) {
		super(message);
	}
}
