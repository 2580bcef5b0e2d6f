/*
 * Groups a broker, a block, that block's explanation entries and a share link into one detail
 * object, reached through getters and setters.
 */
package com.jalrarix.newhouse.model;

import java.util.List;

public class DwjdDetail {
    private BrokerInfo broker;
    private Block block;
    private List<Block.Explain> explain;
    private String shareUrl;

    public BrokerInfo getBroker() {
        return broker;
    }

    /**
     * Named setBroke, not setBroker, yet it assigns the broker field that getBroker returns.
     */
    public void setBroke(BrokerInfo broker) {
        this.broker = broker;
    }

    public Block getBlock() {
        return block;
    }

    public void setBlock(Block block) {
        this.block = block;
    }

    public List<Block.Explain> getExplain() {
        return explain;
    }

    public void setExplain(List<Block.Explain> explain) {
        this.explain = explain;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
