/*
 * Bundles a list of Block.BlockAdvisor entries, a SchoolInfo wrapper and a Block, each exposed
 * through a plain getter and setter with no checks.
 */
package com.jalrarix.taofang.net.model;

import com.jalrarix.newhouse.model.Block;

import java.io.Serializable;
import java.util.List;

public class Option implements Serializable {

    /**
     * The fixed serialVersionUID keeps serialized copies readable. Serializing also writes the
     * advisors, school and block, so their classes must be Serializable.
     */
    private static final long serialVersionUID = -3348733921078786146L;

    //顾问和网点电话对象
    private List<Block.BlockAdvisor> blockAdvisors;
    //学校信息
    private SchoolInfo school;
    private Block block;

    public List<Block.BlockAdvisor> getBlockAdvisors() {
        return blockAdvisors;
    }

    public void setBlockAdvisors(List<Block.BlockAdvisor> blockAdvisors) {
        this.blockAdvisors = blockAdvisors;
    }


    public SchoolInfo getSchool() {
        return school;
    }

    public void setSchool(SchoolInfo school) {
        this.school = school;
    }

    public Block getBlock() {
        return block;
    }

    public void setBlock(Block block) {
        this.block = block;
    }

    /**
     * Only wraps one Block.Blockinfo.SchoolArr. Reaching the details takes
     * getSchool().getDetail(), and either step can return null.
     */
    public static class SchoolInfo implements Serializable {
        private static final long serialVersionUID = -5206432469314126753L;
        //学校详情
        private Block.Blockinfo.SchoolArr detail;


        public Block.Blockinfo.SchoolArr getDetail() {
            return detail;
        }

        public void setDetail(Block.Blockinfo.SchoolArr detail) {
            this.detail = detail;
        }


    }
}
