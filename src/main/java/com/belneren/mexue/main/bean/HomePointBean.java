/*
 * Holds a config response made of a core list of HomePointItem entries and one HomeOtherData
 * block. It has setters, so it can be built or edited in code as well as parsed.
 */
package com.belneren.mexue.main.bean;

import java.util.List;

public class HomePointBean {
    //config":{"core":[{"code":"A1","desc":"妙成长","enable":false},
    private List<HomePointItem> core;
    /**
     * Null until setOther() is called or the data fills it.
     */
    private HomeOtherData other;

    public void setCore(List<HomePointItem> core) {
        this.core = core;
    }

    public List<HomePointItem> getCore() {
        return core;
    }

    public void setOther(HomeOtherData other) {
        this.other = other;
    }

    public HomeOtherData getOther() {
        return other;
    }
}
