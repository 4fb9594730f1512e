package com.galvovex.xintianshui.widget.myjzvdStd;

import cn.jzvd.JZMediaSystem;
import cn.jzvd.Jzvd;

// The players' media engine. The ijkplayer native engine is not available here, so this plays through Android's MediaPlayer (JZMediaSystem).
public class JZMediaIjk extends JZMediaSystem {

    public JZMediaIjk(Jzvd jzvd) {
        super(jzvd);
    }
}
