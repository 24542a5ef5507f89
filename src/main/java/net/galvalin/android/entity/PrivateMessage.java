/*
 * Extends BaseEntity with four private String fields and no methods of its own.
 */
package net.galvalin.android.entity;

public class PrivateMessage extends BaseEntity {

	private String fromUid;
	private String toUid;
	private String toUname;
	private String messageId;
}
