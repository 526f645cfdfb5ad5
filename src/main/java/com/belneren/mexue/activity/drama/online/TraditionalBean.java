/*
 * Holds the JSON reply of the receipt-list request, which Gson fills by field name: a notice
 * string for the list header and a result list of entries. Each Result carries text fields and an
 * optional list of EvidencePic. Each EvidencePic carries two image paths: pic, which the grid
 * loads as the thumbnail, and pic100q, which is opened by the full-screen viewer. The success flag
 * that the activity checks is inherited from BaseResponse.
 */
package com.belneren.mexue.activity.drama.online;

import com.belneren.sdk.model.BaseResponse;

import java.util.List;

public class TraditionalBean extends BaseResponse {
	
	/**
	 * Gson leaves this null when the reply has no result field.
	 */
	private List<Result> result;
    private String notice;
	 
	public String getNotice() {
		return notice;
	}

	public void setNotice(String notice) {
		this.notice = notice;
	}

	public void setResult(List<Result> result) {
		this.result = result;
	}

	public List<Result> getResult() {
		return result;
	}
	
	public class Result {
		
		/**
		 * content : string
         * description : string
         * activityDescription : string
         * evidenceCreateTime : string
         * evidencePic : list of EvidencePic
		 */
		
		private String content;
		private String description;
		private String activityDescription;
		private String evidenceCreateTime;
		/**
		 * This stays null when the entry has no pictures, and TraditionalAdapter relies on that
		 * null to hide the picture block.
		 */
		private List<EvidencePic> evidencePic;
	
		public void setEvidenceCreateTime(String evidenceCreateTime) {
			this.evidenceCreateTime = evidenceCreateTime;
		}

		public String getEvidenceCreateTime() {
			return evidenceCreateTime;
		}

		public void setContent(String content) {
			this.content = content;
		}
		
		public String getContent() {
			return content;
		}
		
		public void setEvidencePic(List<EvidencePic> evidencePic) {
			this.evidencePic = evidencePic;
		}

		public List<EvidencePic> getEvidencePic() {
			return evidencePic;
		}

		public void setActivityDescription(String activityDescription) {
			this.activityDescription = activityDescription;
		}
		
		public String getActivityDescription() {
			return activityDescription;
		}
		
		public void setDescription(String description) {
			this.description = description;
		}
		
		public String getDescription() {
			return description;
		}



		public class EvidencePic {
			private String pic;
			/**
			 * TraditionalGridAdapter completes this path with UrlUtil and uses it as the
			 * full-screen image URL.
			 */
			private String pic100q;

			public String getPic100q() {
				return pic100q;
			}

			public void setPic100q(String pic100q) {
				this.pic100q = pic100q;
			}

			public void setPic(String pic) {
				this.pic = pic;
			}

			public String getPic() {
				return pic;
			}
		}
	
	}

}
