// Stand-in for the learning server's utility data class ServerInfo (in-memory LMS stand-in).
package com.ibm.workplace.learning.lms.data.utility;

public class ServerInfo {
	private String baseUrl;
	private String userName;
	private String password;
	private String name;

	public String getBaseUrl() { return baseUrl; }
	public void setBaseUrl(String baseUrl) { this.baseUrl = baseUrl; }
	public String getUserName() { return userName; }
	public void setUserName(String userName) { this.userName = userName; }
	public String getPassword() { return password; }
	public void setPassword(String password) { this.password = password; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
}
