/*
 * Looks up a parameter by key for the company of the currently logged-in staff member and returns
 * it as display text.
 */
package cn.belrilia.web.taglibs;

import cn.belrilia.common.util.SpringContextHolder;
import cn.belrilia.modules.health.service.sys.IParamService;
import cn.belrilia.web.util.UserUtils;

import org.apache.commons.lang3.StringUtils;

public class ParamTag {
    private static IParamService paramService = SpringContextHolder.getBean(IParamService.class);

    public static String getByKey(String paramKey) {
        Long cid = UserUtils.getLoginStaffCompanyId();
        String value = paramService.getByKey(paramKey,cid);
        // Null, empty and whitespace-only values all come back as an empty string, so callers
        // never receive null.
        if(StringUtils.isNotBlank(value)){
            return value;
        }else {
            return "";
        }
    }
}
