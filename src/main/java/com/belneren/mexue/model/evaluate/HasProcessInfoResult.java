/*
 * Reports whether course process evaluations exist and carries the link for either case. It also
 * holds a flower count, a sport time and an archive entry.
 */
package com.belneren.mexue.model.evaluate;

public class HasProcessInfoResult {
    /**
     * hasProcessInfo
     * true :有课程过程评价 跳转至“课程号”--专栏 growthArchiveUrl
     * false :无课程过程评价 上传课程过程评价入口 growthArchiveIntroUrl
     */
    private boolean hasProcessInfo;

    /**
     * 红花数
     */
    private int redFlowerCount;
    /**
     * 运动时间
     */
    private String sportTime;
    /**
     * 跳转到成长档案介绍页的地址
     */
    private String growthArchiveIntroUrl;
    /**
     * 跳转到成长档案地址
     */
    private String growthArchiveUrl;
    /**
     * 成长档案入口
     */
    private String growthArchive;

    public int getRedFlowerCount() {
        return redFlowerCount;
    }

    /**
     * An absent flag reads as false, which is the no-evaluation case, so the intro link applies.
     * Both links stay null if their keys are missing.
     */
    public boolean isHasProcessInfo() {
        return hasProcessInfo;
    }

    /**
     * Sport time is a string and is given as received. redFlowerCount is an int and reads 0 when
     * absent.
     */
    public String getSportTime() {
        return sportTime;
    }

    public String getGrowthArchiveIntroUrl() {
        return growthArchiveIntroUrl;
    }

    public String getGrowthArchiveUrl() {
        return growthArchiveUrl;
    }

    public String getGrowthArchive() {
        return growthArchive;
    }
}
