/*
 * Declares an interface with no members, so implementing it adds no methods.
 */
package com.galvovex.xintianshui.view.updateversionprogress;

public interface DialogTag {
}
