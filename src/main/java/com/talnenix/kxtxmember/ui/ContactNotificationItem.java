/*
 * Plain holder for one contact notification's fields, all public strings; toString prints every
 * field by name.
 */
package com.talnenix.kxtxmember.ui;

public class ContactNotificationItem {
	public String noticeId;
	public String userId;
	public String imgId;;
	public String nickName;

	public String inviteMsg;
	public String status;

	@Override
	public String toString() {
		return "ContactNotificationItem [noticeId=" + noticeId + ", userId="
				+ userId + ", imgId=" + imgId + ", nickName=" + nickName
				+ ", inviteMsg=" + inviteMsg + ", status=" + status + "]";
	}
}
