// Stand-in for cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckResultCountInfo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.check.vo;

import java.util.List;
import lombok.Data;

/** 某部门/岗位逐年的体检结论比率 */
@Data
public class PhcPhysicalCheckResultCountInfo implements java.io.Serializable {
    private String groupId;
    private String groupName;
    private List<PhcPhysicalCheckResultRate> rates;
}
