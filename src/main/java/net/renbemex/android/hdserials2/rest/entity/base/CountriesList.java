/*
 * Named list of Country records.
 */
package net.renbemex.android.hdserials2.rest.entity.base;

import java.util.ArrayList;

import net.renbemex.android.hdserials2.rest.entity.Country;

/**
 * As a concrete subclass, it keeps the Country element type in its superclass signature.
 */
@SuppressWarnings("serial")
public class CountriesList extends ArrayList<Country> {

	private static final long serialVersionUID = 8339042717255449797L;
	
}
