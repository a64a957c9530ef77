/*
 * One page of Cackle comments, with paging counters, first and last page flags and the page's
 * comments.
 */
package net.renbemex.android.hdserials2.rest.entity.cackle;

import java.util.ArrayList;

public class CackleCommentsPage {

	public int totalPages;
	public int totalElements;
	public ArrayList<CackleComment> content;
	public boolean lastPage;
	public boolean firstPage;
	public int numberOfElements;
	public int size;
	public int number;

}
