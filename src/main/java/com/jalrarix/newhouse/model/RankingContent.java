/*
 * Pairs one ranked project's string fields with its House details in prjinfo.
 */
package com.jalrarix.newhouse.model;

public class RankingContent {
    public String prjchannel;
    public String prjlistid;
    public String prjname;
    public String top_sort;
    public String wd; // 内容描述
    public House prjinfo;
}
