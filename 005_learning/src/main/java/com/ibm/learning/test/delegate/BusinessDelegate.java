/*
 * Creates a BusinessService for the given name and keeps the last one created.
 */
package com.ibm.learning.test.delegate;

public class BusinessDelegate {
	private BusinessService bs;
	
	public BusinessService create(String serviceName){
		bs=new BusinessService(serviceName);		
		return bs;
	}
}
