// Stand-in for cn.belrilia.modules.health.util.ReformItemUtil, absent outside code: validation of a reform item and its current acceptance round.
package cn.belrilia.modules.health.util;

import cn.belrilia.common.util.validation.ValidateUtil;
import cn.belrilia.modules.health.entity.work.reform.ReformItemBasic;

/** 整改项校验 */
public class ReformItemUtil {
    /** 基本信息按 add 分组校验；带整改记录时按其状态校验（完成时校验验收部分） */
    public static void validate(ReformItemBasic reformItem) {
        ValidateUtil.valid(reformItem, "add");
        if (reformItem.getAcceptance() != null) {
            ValidateUtil.valid(reformItem.getAcceptance(), "add");
            if (Byte.valueOf((byte) 1).equals(reformItem.getAcceptance().getStatus())) {
                ValidateUtil.valid(reformItem.getAcceptance(), "complete");
            }
        }
    }
}
