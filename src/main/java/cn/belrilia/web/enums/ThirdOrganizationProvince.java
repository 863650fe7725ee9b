/*
 * Checks a province id against a static list seeded with a single id in the static initializer; a
 * null id gives false.
 */
package cn.belrilia.web.enums;

import java.util.ArrayList;
import java.util.List;

/**
 * 判断是注册信息调用中是否包含
 */
public class ThirdOrganizationProvince {
    private static List<Long> eneityList = new ArrayList<>();

    static {
        eneityList.add(330000000000L);
    }

    public static boolean isContains(Long provinceId) {
        if (provinceId == null) {
            return false;
        }
        return eneityList.contains(provinceId);
    }
}
