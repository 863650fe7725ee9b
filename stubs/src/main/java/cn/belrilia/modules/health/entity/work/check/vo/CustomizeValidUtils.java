// Stand-in for cn.belrilia.modules.health.entity.work.check.vo.CustomizeValidUtils, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.check.vo;

import jakarta.validation.Validation;
import jakarta.validation.Validator;
import java.util.ArrayList;
import java.util.List;

/** 检测报告导入校验：首轮查必填项，次轮另查编号重复、委托单位与检测机构是否存在 */
public final class CustomizeValidUtils {
    private static final Validator VALIDATOR = Validation.buildDefaultValidatorFactory().getValidator();

    private CustomizeValidUtils() {
    }

    public static List<CheckReportTipVo> getValidMessages(Object bean, boolean first) {
        List<CheckReportTipVo> tips = new ArrayList<>();
        VALIDATOR.validate(bean).forEach(v -> tips.add(new CheckReportTipVo(v.getPropertyPath().toString(), v.getMessage())));
        if (!first && bean instanceof CheckReportDataVo d) {
            if (Boolean.TRUE.equals(d.getIsSameProjNo())) {
                tips.add(new CheckReportTipVo("projNo", "项目编号已存在"));
            }
            if (!Boolean.TRUE.equals(d.getIsExitClientCode())) {
                tips.add(new CheckReportTipVo("clientCode", "委托单位不存在"));
            }
            if (!Boolean.TRUE.equals(d.getIsExitCheckOrg())) {
                tips.add(new CheckReportTipVo("checkOrgName", "检测机构不存在"));
            }
        }
        return tips;
    }
}
