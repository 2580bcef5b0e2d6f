/*
 * Extends Block with a tree of nested public-field classes, from NewBlockInfo down to Images, that
 * groups house-type images into named groups, each with a count, a checked flag and a list of
 * image entries.
 */
package com.jalrarix.newhouse.model;

import java.util.List;

public class BlockSecondInfo extends Block {

	public NewBlockInfo newBlockInfo;

	/**
	 * These are non-static inner classes, so creating one needs an enclosing instance, e.g.
	 * blockSecondInfo.new NewBlockInfo().
	 */
	public class NewBlockInfo {
		public BlockInfo blockinfo;

		public class BlockInfo {
			public AllBlockImages allBlockImages;

			public class AllBlockImages {
				public List<BlockHouseTYpeImg> blockHouseTypeImg;

				public class BlockHouseTYpeImg {
					public String name;
					public int count;
					public boolean isCheck;
					public List<Images> images;

					public class Images {
						public String roomStr;
						public String image;
						public String big_image;

					}
				}

			}
		}
	}

}
