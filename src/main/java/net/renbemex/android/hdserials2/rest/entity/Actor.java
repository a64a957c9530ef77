/*
 * Actor record that adds nothing to the inherited id and English and Russian titles.
 */
package net.renbemex.android.hdserials2.rest.entity;

import net.renbemex.android.hdserials2.rest.entity.base.MultiLangTitlesObject;

@SuppressWarnings("serial")
public class Actor extends MultiLangTitlesObject {

}
