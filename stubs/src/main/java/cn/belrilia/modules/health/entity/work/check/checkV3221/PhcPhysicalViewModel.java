// Stand-in for cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalViewModel, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.check.checkV3221;

import java.util.*;
import lombok.Data;

/** 一份体检报告及其人员 */
@Data
public class PhcPhysicalViewModel implements java.io.Serializable {
    private PhcPhysicalCheckV3221 check;
    private List<PhcPhysicalStaffCheckInfo> staffs;
}
