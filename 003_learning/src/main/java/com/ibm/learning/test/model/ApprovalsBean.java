/*
 * Holds one approval entry's person and request details as a mutable bean, and renders that person
 * as an inline script call. The full-argument constructor derives fullName, which getPersonTag
 * then passes, together with the email and distinguished name, through escapeJs before placing
 * each in a double-quoted JavaScript string literal.
 */
package com.ibm.learning.test.model;

public class ApprovalsBean {
   private String firstName;
   private String lastName;
   private String userId;
   private String distinguishedName;
   private String emailAddress;
   private String request;
   private String approver;
   private String userOid;
   private String approvalRequestOid;
   /**
    * Derived only in the full constructor; setFirstName and setLastName leave it unchanged, so it
    * must be set separately after either name changes.
    */
   private String fullName;
   private boolean disabled;
   
   
   
   
   public ApprovalsBean() {
   }
   /**
    * Sets every field except userOid, which stays null until setUserOid is called.
    */
   public ApprovalsBean(String firstName, String lastName, String userId, String distinguishedName, String emailAddress, String request, String approver, String approvalRequestOid, boolean disabled) {
      this.firstName = firstName;
      this.lastName = lastName;
      this.userId = userId;
      this.distinguishedName = distinguishedName;
      this.emailAddress = emailAddress;
      this.request = request;
      this.approver = approver;
      this.approvalRequestOid = approvalRequestOid;
      // Null names concatenate as the text null, so firstName Ann with lastName null gives "Ann
      // null".
      this.fullName = firstName + " " + lastName;
      this.disabled = disabled;
   }

   public String getApprover() {
      return approver;
   }
   public void setApprover(String approver) {
      this.approver = approver;
   }
   public String getFirstName() {
      return firstName;
   }
   public void setFirstName(String firstName) {
      this.firstName = firstName;
   }
   public String getLastName() {
      return lastName;
   }
   public void setLastName(String lastName) {
      this.lastName = lastName;
   }
   public String getRequest() {
      return request;
   }
   public void setRequest(String request) {
      this.request = request;
   }
   public String getUserId() {
      return userId;
   }
   public void setUserId(String userId) {
      this.userId = userId;
   }
   public String getUserOid() {
      return userOid;
   }
   public void setUserOid(String userOid) {
      this.userOid = userOid;
   }
   public String getApprovalRequestOid() {
      return approvalRequestOid;
   }
   public void setApprovalRequestOid(String approvalRequestOid) {
      this.approvalRequestOid = approvalRequestOid;
   }
   public String getFullName() {
      return fullName;
   }
   public void setFullName(String fullName) {
      this.fullName = fullName;
   }
   public boolean isDisabled() {
      return disabled;
   }
   public void setDisabled(boolean disabled) {
      this.disabled = disabled;
   }
   public String getDistinguishedName() {
      return distinguishedName;
   }
   public void setDistinguishedName(String distinguishedName) {
      this.distinguishedName = distinguishedName;
   }
   public String getEmailAddress() {
      return emailAddress;
   }
   public void setEmailAddress(String emailAddress) {
      this.emailAddress = emailAddress;
   }
   /**
    * When a field is null, escapeJs returns null, and string concatenation writes it as the bare
    * word null inside the quotes.
    */
   public String getPersonTag() {
      return "<script>generatePersonTag(\"" + escapeJs(getFullName()) + "\",\"" + escapeJs(getEmailAddress()) + "\", \"" + escapeJs(getDistinguishedName()) + "\");</script>";
   }

   /**
    * Escapes a value for use inside a double-quoted JavaScript string within a script block.
    */
   private static String escapeJs(String value) {
      if (value == null) {
         return null;
      }
      StringBuffer escaped = new StringBuffer();
      for (int i = 0; i < value.length(); i++) {
         char c = value.charAt(i);
         switch (c) {
            case '\\': escaped.append("\\\\"); break;
            // A value such as Say "hi" becomes Say \"hi\", so the embedded quotes cannot end the
            // literal early.
            case '"': escaped.append("\\\""); break;
            case '\'': escaped.append("\\'"); break;
            // Angle brackets become unicode escapes so that a value containing </script> cannot
            // close the surrounding script block, while the JavaScript string still decodes to the
            // same characters.
            case '<': escaped.append("\\u003c"); break;
            case '>': escaped.append("\\u003e"); break;
            // Raw line breaks are not allowed inside a JavaScript string literal, so they are
            // written as escape sequences.
            case '\n': escaped.append("\\n"); break;
            case '\r': escaped.append("\\r"); break;
            default: escaped.append(c);
         }
      }
      return escaped.toString();
   }
   
}
