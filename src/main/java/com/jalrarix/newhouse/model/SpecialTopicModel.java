/*
 * Pairs a BaseRoot-wrapped SepcialTopicModel with a Block so both travel together; accessors
 * return the stored references unchanged.
 */
package com.jalrarix.newhouse.model;

import com.jalrarix.taofang.net.model.BaseRoot;

public class SpecialTopicModel {

	private BaseRoot<SepcialTopicModel> model;
	private Block block;

	public Block getBlock() {
		return block;
	}

	public void setBlock(Block block) {
		this.block = block;
	}

	public BaseRoot<SepcialTopicModel> getModel() {
		return model;
	}

	public void setModel(BaseRoot<SepcialTopicModel> model) {
		this.model = model;
	}

}
