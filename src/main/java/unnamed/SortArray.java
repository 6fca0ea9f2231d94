package unnamed;

/**
 * The <code>SortArray</code> class provides a general sort functionality
 * for arrays of ISortable objects used by other high-level objects.
 */
public class SortArray {

	/**
	 * quickSort does general sorting of a supplied object array of ISortables.
	 * @param array: array of ISortables
	 * @param sortOrderUp: true for ascending order, else descending
	 */
	public static void quickSort(ISortable[] array, boolean sortOrderUp){

		// One pass stops at the first pair that is out of order. If no such pair is found, the
		// array is left untouched, as are arrays of length 0 or 1.
		boolean alreadySorted = true;
		int i=1;
		while (alreadySorted && i<array.length){
			if (sortOrderUp) alreadySorted = !(array[i].less(array[i-1]));
			else alreadySorted = !(array[i-1].less(array[i]));
			i++;
		}
		if (!alreadySorted){
			quickSortInternal(0,array.length-1,array, sortOrderUp);
		}
	}

	/**
	 * quickSortInternal does general sorting of a sub-array of a supplied object array of ISortables.
	 * @param leftIndex: lower bound of the sub-array
	 * @param rightIndex: upper bound of the sub-array
	 * @param array: array of ISortables
	 * @param sortOrderUp: true for ascending order, else descending
	 */
	static void quickSortInternal(int leftIndex, int rightIndex, ISortable[] array, boolean sortOrderUp){

		// Partitions around the middle element. The scans stop on elements equal to it and swap
		// them, so both sides shrink even when many keys are equal. Descending order swaps the
		// arguments of less.
		if (rightIndex>leftIndex){
			int leftIndexToCheck = leftIndex;
			int rightIndexToCheck = rightIndex;
			ISortable boundary = array[(leftIndex+rightIndex)/2];

			do
			{
				while (leftIndexToCheck<rightIndex && 
						((sortOrderUp && array[leftIndexToCheck].less(boundary))
								|| (!sortOrderUp && boundary.less(array[leftIndexToCheck])))){
					leftIndexToCheck++;
				}
				while (rightIndexToCheck>leftIndex && 
						((sortOrderUp && boundary.less(array[rightIndexToCheck]) 
								|| (!sortOrderUp && array[rightIndexToCheck].less(boundary))))){
					rightIndexToCheck--;
				}

				if (leftIndexToCheck<=rightIndexToCheck){
					ISortable tmp = array[leftIndexToCheck];
					array[leftIndexToCheck]=array[rightIndexToCheck];
					array[rightIndexToCheck]=tmp;
					leftIndexToCheck++;
					rightIndexToCheck--;
				}
			} while (rightIndexToCheck>leftIndexToCheck);
			// Recurses only into sides that have at least two elements.
			if (rightIndexToCheck>leftIndex){
				quickSortInternal(leftIndex,rightIndexToCheck,array, sortOrderUp);
			}
			if (leftIndexToCheck<rightIndex){
				quickSortInternal(leftIndexToCheck, rightIndex,array, sortOrderUp);
			}
		}
	}
}
