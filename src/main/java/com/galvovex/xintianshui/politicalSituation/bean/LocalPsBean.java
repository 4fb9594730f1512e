package com.galvovex.xintianshui.politicalSituation.bean;

/**
 * One entry of a locally stored political-situation list, as GsonUtil.jsonToLocalPsBeans parses
 * it. Nothing reads its fields yet.
 */
public class LocalPsBean {
}
