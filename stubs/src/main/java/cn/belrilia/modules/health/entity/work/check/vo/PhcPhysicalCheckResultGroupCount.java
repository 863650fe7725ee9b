// Stand-in for cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckResultGroupCount, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.check.vo;

import java.util.List;
import lombok.Data;

/** 按部门/岗位的体检结论统计：合计与按体检类型 */
@Data
public class PhcPhysicalCheckResultGroupCount implements java.io.Serializable {
    private List<PhcPhysicalCheckResultGroup> deptOrWorkGroups;
    private List<PhcPhysicalCheckResultTypeGroup> deptOrWorkTypeGroups;
}
