/*
 * Empty Serializable type with no fields, so it carries no data of its own.
 */
package com.galvovex.xintianshui.home.bean;

import java.io.Serializable;

public class HomeBean implements Serializable {
}
