/*
 * Lets a categories loader signal its start, deliver the loaded list, or report a failure.
 */
package net.renbemex.android.hdserials2.task.callback;

import java.util.ArrayList;

import net.renbemex.android.hdserials2.rest.entity.Category;

public interface CategoriesCallback {
	public void onStart();
	public void onSuccess(ArrayList<Category> categories);
	public void onError();
}
