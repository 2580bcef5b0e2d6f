/*
 * Groups special-topic entries into three lists named first, second and third. Each SpecialInfo
 * item carries a title, tag, module name, background image, and a jump target with its mode. The
 * getters return the stored lists, which may be null.
 */
package com.jalrarix.newhouse.model;

import java.io.Serializable;
import java.util.List;

public class SecondSpecialModel implements Serializable {
	private List<SpecialInfo> first;
	private List<SpecialInfo> second;
	private List<SpecialInfo> third;

	public List<SpecialInfo> getFirst() {
		return first;
	}

	public void setFirst(List<SpecialInfo> first) {
		this.first = first;
	}

	public List<SpecialInfo> getSecond() {
		return second;
	}

	public void setSecond(List<SpecialInfo> second) {
		this.second = second;
	}

	public List<SpecialInfo> getThird() {
		return third;
	}

	public void setThird(List<SpecialInfo> third) {
		this.third = third;
	}

	/**
	 * Inner rather than static, so each SpecialInfo holds a reference to its enclosing
	 * SecondSpecialModel, and outside code must create one with outerInstance.new SpecialInfo();
	 * Java serialization of a SpecialInfo also writes that enclosing object.
	 */
	public class SpecialInfo implements Serializable {
		private String objId;
		/**
		 * jump_address and jumping_mode are plain strings; nothing here interprets the mode or
		 * checks the address.
		 */
		private String jump_address;
		private String background_img;
		private String jumping_mode;
		private String module_name;
		private String title;
		private String tag;

		public String getObjId() {
			return objId;
		}

		public void setObjId(String objId) {
			this.objId = objId;
		}

		public String getJump_address() {
			return jump_address;
		}

		public void setJump_address(String jump_address) {
			this.jump_address = jump_address;
		}

		public String getBackground_img() {
			return background_img;
		}

		public void setBackground_img(String background_img) {
			this.background_img = background_img;
		}

		public String getJumping_mode() {
			return jumping_mode;
		}

		public void setJumping_mode(String jumping_mode) {
			this.jumping_mode = jumping_mode;
		}

		public String getModule_name() {
			return module_name;
		}

		public void setModule_name(String module_name) {
			this.module_name = module_name;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getTag() {
			return tag;
		}

		public void setTag(String tag) {
			this.tag = tag;
		}

	}
}
