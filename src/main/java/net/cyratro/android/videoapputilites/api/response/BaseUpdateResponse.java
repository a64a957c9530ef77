/*
 * Empty base type for update responses; it declares no members.
 */
package net.cyratro.android.videoapputilites.api.response;

public class BaseUpdateResponse {
}
