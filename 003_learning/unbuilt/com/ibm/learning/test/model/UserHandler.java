/*
 * Exposes a list of UserBean objects to a JSF table through a single ListDataModel, which is
 * created on first use and rewrapped around the current list on every call. getModel returns the
 * list in its stored order. getSortedModel first hands the list and the inner comparator to the
 * inherited sortList, but only when the inherited key is not NO_SORTING. The comparator reads key
 * and ascending from the enclosing handler, so whatever those inherited fields hold when sorting
 * runs decides the order. setUsers must be called before the model is read, or the model wraps
 * null.
 */
package com.ibm.learning.test.model;

import java.util.List;

import javax.faces.model.DataModel;
import javax.faces.model.ListDataModel;

/**
 * <p>Title: Participant</p>
 * <p>Description: This class will handle a list of Participants and an associated data model along with sorting</p>
 */
public class UserHandler extends CustomTable
{

	/**
	* Defines a data model around a JSF f:dataTable UI components var property.
	*/
	private DataModel userModel;

	/**
	 * Raw list that the comparator casts element by element to UserBean, so any other element type
	 * fails with ClassCastException during sorting.
	 */
	private List users;

	/**
	 * @return The data model wrapping the user list.
	 */
	public DataModel getModel()
	{
		// Created once and then reused, so a model passed to setModel is kept and only its wrapped
		// data changes.
		if (userModel == null)
		{
			userModel = new ListDataModel();
		}

		// Rewrapping on each call picks up a list replaced through setUsers since the last call.
		userModel.setWrappedData(getUsers());

		return userModel;
	}

	/**
	 * @return The data model wrapping the user list, sorted by the current key.
	 */
	public DataModel getSortedModel()
	{
		if (userModel == null)
		{
			userModel = new ListDataModel();
		}

		// With key NO_SORTING the list is wrapped as it is, so the comparator's NO_SORTING case is
		// not reached through this method.
		if (key != SortingConstants.NO_SORTING)
		{
			sortList(getUsers(), new UserSortStrategy());
		}

		userModel.setWrappedData(getUsers());

		return userModel;
	}

	/**
	 * @param userModel The userModel to set.
	 */
	public void setModel(DataModel userModel)
	{
		this.userModel = userModel;
	}

	/**
	 * @return Returns the user list.
	 */
	private List getUsers()
	{
		return users;
	}

	/**
	 * @param latestUsers The list of users.
	 */
	public void setUsers(List latestUsers)
	{
		this.users = latestUsers;
	}
	
	/*
	 * Sorting strategy for Participants
	 */
	private class UserSortStrategy implements SortStrategy
	{
		public UserSortStrategy()
		{
			super();
		}

		public boolean equals(Object obj)
		{
			return false;
		}

		public int compare(Object o1, Object o2)
		{
			UserBean bean = (UserBean) o1;
			UserBean bean1 = (UserBean) o2;

			switch (key)
			{
				// Falls back to first-name order, the same as SORT_BY_FIRST_NAME. Descending swaps
				// the arguments rather than negating the result.
				case SortingConstants.NO_SORTING :
					if (ascending)
					{
						return coll.compare(bean.getMFirstName(), bean1.getMFirstName());
					}
					else
					{
						return coll.compare(bean1.getMFirstName(), bean.getMFirstName());
					}

				case SortingConstants.SORT_BY_FIRST_NAME :
					if (ascending)
					{
						return coll.compare(bean.getMFirstName(), bean1.getMFirstName());
					}
					else
					{
						return coll.compare(bean1.getMFirstName(), bean.getMFirstName());
					}

				case SortingConstants.SORT_BY_LAST_NAME :
					if (ascending)
					{
						return coll.compare(bean.getMLastName(), bean1.getMLastName());
					}
					else
					{
						return coll.compare(bean1.getMLastName(), bean.getMLastName());
					}

				case SortingConstants.SORT_BY_USER_ID :
					if (ascending)
					{
						return coll.compare(bean.getMUserId(), bean1.getMUserId());
					}
					else
					{
						return coll.compare(bean1.getMUserId(), bean.getMUserId());
					}
                // Nulls sort last in both directions. When ascending is true, non-null dates
                // compare as bean1 against bean, so later dates come first: a bean completed on
                // the first of February sorts before one completed on the first of January. The
                // other branch puts earlier dates first.
                case SortingConstants.SORT_BY_COMPLETION_DATE :
                    if (ascending) {
                        if (bean.getCompletionDate() == null
                                && bean1.getCompletionDate() == null)
                            return 0;
                        if (bean.getCompletionDate() == null
                                && bean1.getCompletionDate() != null)
                            return 1;
                        if (bean1.getCompletionDate() == null
                                && bean.getCompletionDate() != null)
                            return -1;
                        return bean1.getCompletionDate().compareTo(
                                bean.getCompletionDate());
                    }
                    if (bean.getCompletionDate() == null
                            && bean1.getCompletionDate() == null)
                        return 0;
                    if (bean.getCompletionDate() == null
                            && bean1.getCompletionDate() != null)
                        return 1;
                    if (bean1.getCompletionDate() == null
                            && bean.getCompletionDate() != null)
                        return -1;
                    return bean.getCompletionDate().compareTo(
                            bean1.getCompletionDate());
                    
                // Same scheme as completion dates: nulls last either way, and later enrollment
                // dates first when ascending is true.
                case SortingConstants.SORT_BY_ENROLLMENT_DATE :
                    if (ascending) {
                        if (bean.getEnrollmentDate() == null
                                && bean1.getEnrollmentDate() == null)
                            return 0;
                        if (bean.getEnrollmentDate() == null
                                && bean1.getEnrollmentDate() != null)
                            return 1;
                        if (bean1.getEnrollmentDate() == null
                                && bean.getEnrollmentDate() != null)
                            return -1;
                        return bean1.getEnrollmentDate().compareTo(
                                bean.getEnrollmentDate());
                    }
                    if (bean.getEnrollmentDate() == null
                            && bean1.getEnrollmentDate() == null)
                        return 0;
                    if (bean.getEnrollmentDate() == null
                            && bean1.getEnrollmentDate() != null)
                        return 1;
                    if (bean1.getEnrollmentDate() == null
                            && bean.getEnrollmentDate() != null)
                        return -1;
                    return bean.getEnrollmentDate().compareTo(
                            bean1.getEnrollmentDate());
                    
                // Ascending puts lower status numbers first; for example, 1 against 3 returns -1.
                // The branch below reverses the signs so higher numbers come first, and equal
                // numbers return 0 either way.
                case SortingConstants.SORT_BY_ENROLLMENT_STATUS :
                    if (ascending) {
                        if (bean.getEnrollmentStatusInt() < bean1.getEnrollmentStatusInt())
                            return -1;
                        else if (bean.getEnrollmentStatusInt() == bean1.getEnrollmentStatusInt())
                            return 0;
                        else
                            return 1;
                    }

                    if (bean.getEnrollmentStatusInt() < bean1.getEnrollmentStatusInt())
                        return 1;
                    else if (bean.getEnrollmentStatusInt() == bean1.getEnrollmentStatusInt())
                        return 0;
                    else
                        return -1;
                    
				default :
					// Any other key, such as the course or activity ids, throws, so this handler
					// sorts only by the columns handled above.
					throw new UnsupportedOperationException("Exception from UserSortStrategy");
			}
		}
	}

}
