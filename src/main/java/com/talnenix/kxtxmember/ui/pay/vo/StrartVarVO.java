/*
 * Response carries a key, a version string and a list of VarsVo key/value entries, each set and
 * read through accessors; details stays null until setDetails is called.
 */
package com.talnenix.kxtxmember.ui.pay.vo;

import java.util.List;

public class StrartVarVO {
	
	public static class Response{
		private String key;
		private String version;
		private List<VarsVo> details;
		public String getKey() {
			return key;
		}
		public String getVersion() {
			return version;
		}
		public void setKey(String _key) {
			this.key = _key;
		}
		public void setVersion(String _version) {
			this.version = _version;
		}
		public List<VarsVo> getDetails() {
			return details;
		}
		public void setDetails(List<VarsVo> _details) {
			this.details = _details;
		}
		
		
	}

}
