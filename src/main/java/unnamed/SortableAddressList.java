/*
 * Wraps each CAddress in a SortableAddress and sorts the array in place with SortArray.quickSort,
 * which orders elements by calling their less method. The sort type and direction live on the
 * outer list and the inner class reads them, so sort stores both before calling quickSort.
 * Deleting an inclusive index range or appending addresses each builds a new array and leaves the
 * existing order as it was.
 */
package unnamed;

import java.text.Collator;

/**
 * The <code>SortableAddressList</code> class provides a quick sort algorithm for CAddress objects
 * using the general quickSort functionality and sort criteria defined for <code>SortableAddress</code>.
 */
public class SortableAddressList {

	/**
	 * Codes read by less, each naming the property to compare; any other value makes less false
	 * for every pair, so quickSort finds the list already sorted and leaves it unchanged.
	 */
	final static public int SORT_FORENAME = 0;
	final static public int SORT_LASTNAME = 1;
	final static public int SORT_EMAIL = 2;
	final static public int SORT_LOCATION = 3;
	final static public int SORT_COUNTRY = 4;
	final static public int SORT_STATE = 5;
	final static public int SORT_ORGANIZATION = 6;
	final static public int SORT_LASTCALLED = 7;

	/**
	 * Replaced rather than resized by delElements and addElements; the constructor makes it empty,
	 * not null, for null input.
	 */
	SortableAddress[] m_adrList;
	int m_sortType;
	boolean m_sortOrderUp;

	public int size(){
		return m_adrList.length;
	}

	public void sort(int sortType, boolean sortOrderUp){
		m_sortType = sortType;
		m_sortOrderUp = sortOrderUp;
		// Lists of zero or one element skip sorting, though the type and direction are still
		// recorded.
		if (m_adrList.length>1){
			SortArray.quickSort(m_adrList, sortOrderUp);
		}
	}

	public CAddress elementAt(int index){
		if (index < m_adrList.length)
			return m_adrList[index].m_adr;
		return null;
	}

	public void delElements(int start, int stop){
		if (start <= stop && stop < m_adrList.length && start >= 0){
			// The new length drops stop-start+1 entries: length 5 with start 1 and stop 3 gives
			// 5-3+1-1 = 2. An invalid range leaves the list unchanged.
			SortableAddress[] tmpAList = new SortableAddress [m_adrList.length-stop+start-1];
			int j=0;
			for (int i=0;i<m_adrList.length;i++){
				if (!(i>=start && i<=stop)){
					tmpAList[j]=m_adrList[i];
					j++;
				}
			}
			m_adrList = tmpAList;
		}
	}

	public void addElements(CAddress[] adrList){
		if (adrList != null && adrList.length > 0){
			// New addresses are appended after the existing ones in the given order and are not
			// merged into any sorted position.
			SortableAddress[] tmpAList = new SortableAddress [m_adrList.length + adrList.length];
			for (int i=0;i<m_adrList.length;i++){
				tmpAList[i] = m_adrList[i];
			}
			for (int j=0;j<adrList.length;j++){
				tmpAList[j+m_adrList.length] = new SortableAddress(adrList[j]); 
			}
			m_adrList = tmpAList;
		}
	}

	class SortableAddress implements ISortable
	{
		public CAddress m_adr;

		public SortableAddress(CAddress adr) {
			m_adr = adr;
		}

		boolean compare(IProperty p1, IProperty p2)
		{
			// compare means "p1 is smaller". A missing property counts as larger when ascending
			// and smaller when descending, so in both directions addresses lacking it end up last.
			if (p1==null && p2==null){
				return false;
			}
			else if(p1==null){
				if (m_sortOrderUp) return false;
				else return true;
			}
			else if(p2==null){
				return m_sortOrderUp;
			}
			else 
			{
				short type = p1.getType();

				// Properties of different types are never less than each other in either
				// direction, so they keep no defined order.
				if(type != p2.getType()){
					return false;
				}

				switch(type) {
				case 0: // string property
					StringProperty strProp1 = (StringProperty) p1;
					StringProperty strProp2 = (StringProperty) p2;
					// Uses the default-locale Collator, and counts as less only a result of
					// exactly -1.
					if ((Collator.getInstance().compare(strProp1.getValue(),strProp2.getValue())) == -1)
						return true;
					else return false;

				case 2: // integer property
					IntProperty intProp1 = (IntProperty) p1;
					IntProperty intProp2 = (IntProperty) p2;
					if (intProp1.getValue() < intProp2.getValue()) return true;
					return false;

				default:
					return false;
				}
			}
		}

		/**
		 * less returns true, if the calling object precedes the parameter object
		 * due to its sortType.
		 * @return Returns true, if the calling Object "should" precede the
		 * parameter in the ordering defined by its sorting type.
		 */
		public boolean less(Object callingObject) {

			// The argument is cast to SortableAddress, so any other type throws
			// ClassCastException.
			switch (m_sortType)
			{		
			case SORT_FORENAME:
				return (compare((IProperty.find(m_adr.getProperties(), "givenname")), 
						(IProperty.find(((SortableAddress) callingObject).m_adr.getProperties(), "givenname"))));
			case SORT_LASTNAME:
				return (compare((IProperty.find(m_adr.getProperties(), "sn")), 
						(IProperty.find(((SortableAddress) callingObject).m_adr.getProperties(), "sn"))));
			case SORT_EMAIL:
				return (compare((IProperty.find(m_adr.getProperties(), "mail")), 
						(IProperty.find(((SortableAddress) callingObject).m_adr.getProperties(), "mail"))));
			case SORT_LOCATION:
				return (compare((IProperty.find(m_adr.getProperties(), "l")), 
						(IProperty.find(((SortableAddress) callingObject).m_adr.getProperties(), "l"))));
			case SORT_COUNTRY:
				return (compare((IProperty.find(m_adr.getProperties(), "c")), 
						(IProperty.find(((SortableAddress) callingObject).m_adr.getProperties(), "c"))));
			case SORT_STATE:
				return (compare((IProperty.find(m_adr.getProperties(), "st")), 
						(IProperty.find(((SortableAddress) callingObject).m_adr.getProperties(), "st"))));
			case SORT_ORGANIZATION:
				return (compare((IProperty.find(m_adr.getProperties(), "o")), 
						(IProperty.find(((SortableAddress) callingObject).m_adr.getProperties(), "o"))));
			case SORT_LASTCALLED:
				return (compare((IProperty.find(m_adr.getProperties(), "lastCalled")), 
						(IProperty.find(((SortableAddress) callingObject).m_adr.getProperties(), "lastCalled"))));
			default :
				return false;
			}

		}

		/**
		 * equals returns true, if the calling object and the parameter object
		 * hold equal addresses.
		 */
		public boolean equals(SortableAddress caller){
			// This overload takes a SortableAddress, so calls typed as Object still use
			// Object.equals.
			return m_adr.equals(caller.m_adr);
		}
	}

	public SortableAddressList(CAddress[] adrList){
		// An empty array lets size, sort and addElements work without null checks.
		if(adrList == null){
			m_adrList = new SortableAddress[0];
		} else {
			m_adrList = new SortableAddress [adrList.length];
			for(int i=0;i<adrList.length;i++){
				m_adrList[i] = new SortableAddress(adrList[i]);
			}
		}
	}
}
