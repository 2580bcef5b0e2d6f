/*
 * One recommendation tab: a name, a type code and house and block lists; getLength adds both
 * sizes, counting a null list as zero.
 */
package com.jalrarix.newhouse.model;

import java.util.List;

public class HomeRecommendHouse {

    public String name;
    public int type;
    public List<House> prj_list;
    public List<Block> block_list;

    public int getLength() {
        return (prj_list==null?0:prj_list.size()) + (block_list!=null?block_list.size():0);
    }

}
