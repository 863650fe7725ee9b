/*
 * Answers whether an entity name matches an entry of a static name list; blank or null names give
 * false.
 */
package cn.belrilia.web.enums;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 判断是否禁止置空
 */
public class EmptyUpdateEntity {
    private static List<String> eneityList = new ArrayList<>();

    public static boolean isCanBeUpdateToEmpty(String entityName) {
        if (StringUtils.isEmpty(entityName)) {
            return false;
        } else {
            for (String empty : eneityList) {
                // indexOf == 0 is a prefix test: a name matches when it starts with a listed
                // entry.
                if (entityName.indexOf(empty) == 0) {
                    return true;
                }
            }
        }
        return false;
    }
}
