/*
 * Scans the arguments of a LayoutInflater factory call for the AttributeSet. It keeps each
 * attribute whose name matches an AttrType and whose value is a resource reference, and resolves
 * that reference through the AttrType and the activity's Resources into a ViewAttr for later
 * recoloring. findAttrType is a linear search over AttrType.values(), matching on getAttrType().
 */
package com.galvovex.xintianshui.nightmode.manager;

import android.content.res.Resources;
import android.util.AttributeSet;

import com.galvovex.xintianshui.nightmode.attr.AttrType;
import com.galvovex.xintianshui.nightmode.attr.ViewAttr;

import java.util.ArrayList;
import java.util.List;

public class AttrCollector {

    /**
     * @param objects         OnCreateView() 的参数列表
     * @param activeResources Activity 的 Resources
     * @return 可切换主题的属性列表
     */

    public static List<ViewAttr> collectThemeAttrs(Object[] objects, Resources activeResources) {
        // The result is never null. With null arguments, empty arguments or no AttributeSet among
        // them, the list is empty.
        List<ViewAttr> attrList = new ArrayList<>();
        if (objects != null && objects.length > 0) {
            for (Object object:objects) {   //遍历OnCreateView() 的参数列表
                if (object instanceof AttributeSet) {   //参数为AttributeSet
                    AttributeSet attributeSet = (AttributeSet) object;
                    for (int i = 0; i < attributeSet.getAttributeCount(); i++) {
                        String attrName = attributeSet.getAttributeName(i);
                        String attrValue = attributeSet.getAttributeValue(i);
                        AttrType attrType = findAttrType(attrName);
                        // Only values starting with "@" count, such as a reference to a color
                        // resource. Literal values like a hex color or a "?" theme reference are
                        // skipped.
                        if (attrType != null && attrValue.startsWith("@")) {
                            String resourceName = attrType.getResourceName(attrValue, activeResources);//获取资源名
                            attrList.add(new ViewAttr(resourceName, attrType));
                        }
                    }
                }
            }
        }
        return attrList;
    }

    private static AttrType findAttrType(String typeName) {
        for (AttrType type : AttrType.values()) {
            // The first enum constant in declaration order whose name matches wins, and null means
            // the attribute is not themeable.
            if (type.getAttrType().equals(typeName))
                return type;
        }
        return null;
    }
}
