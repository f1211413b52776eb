// Stand-in for the learning server's waitlist data class MoveUser (in-memory LMS stand-in).
package com.ibm.workplace.learning.lms.data.waitlist;

public class MoveUser {
	private String userOid;
	private int relativeMove;

	public String getUserOid() { return userOid; }
	public void setUserOid(String userOid) { this.userOid = userOid; }
	public int getRelativeMove() { return relativeMove; }
	public void setRelativeMove(int relativeMove) { this.relativeMove = relativeMove; }
}
