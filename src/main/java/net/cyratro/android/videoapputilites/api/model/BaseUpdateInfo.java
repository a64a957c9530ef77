/*
 * Empty serializable base type for update info; it declares no fields.
 */
package net.cyratro.android.videoapputilites.api.model;

import java.io.Serializable;

public class BaseUpdateInfo implements Serializable {
}
