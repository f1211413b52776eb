/*
 * Filters a list of UserBean by a prefix of the first name, last name or user id.
 */
package com.ibm.learning.test.model;

import java.util.ArrayList;
import java.util.Iterator;

public class FilterUsers extends FilterResultSet {

	public ArrayList filter(ArrayList inputArray, String filterField,
			String fieldType) {

			if (filterField.equalsIgnoreCase("*"))
					return inputArray;
			
			else {
					ArrayList filteredFieldList = new ArrayList();
					Iterator iter = inputArray.iterator();
					UserBean user= null;
					String fName = null;
					String lName = null;
					String uId = null;
					// The filter and each field are lowercased, so matching is a case-insensitive
					// prefix test: "ab" matches the user id "AB12".
					String filteredField = filterField.toLowerCase();
				
					while (iter.hasNext())
					{
						user= (UserBean)iter.next();
						
						fName = user.getMFirstName().toLowerCase();
						lName = user.getMLastName().toLowerCase();
						uId = user.getMUserId().toLowerCase();
						
						// The "any" mode keeps a user if any of the three fields starts with the
						// filter.
						if (fieldType.equals("any") )
						{										
							if (fName.startsWith(filteredField) || lName.startsWith(filteredField)
							|| uId.startsWith(filteredField))
										filteredFieldList.add(user);
							
						}	
						else if (fieldType.equals("byFirstName")) {
									if (fName.startsWith(filteredField)) 
									filteredFieldList.add(user);
							}
						else if (fieldType.equals("byLastName")) {
							if (lName.startsWith(filteredField)) 
								filteredFieldList.add(user);
						}
						else if (fieldType.equals("byUserId")) {
							if (uId.startsWith(filteredField)) 
								filteredFieldList.add(user);
						}
						
					}
					
								
				// The result keeps the input order; an unknown fieldType yields an empty list,
				// while "*" has already returned the input list itself.
				return filteredFieldList;
			
			}
	}

}
