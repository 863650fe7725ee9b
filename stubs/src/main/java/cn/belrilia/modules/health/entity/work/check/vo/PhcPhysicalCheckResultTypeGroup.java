// Stand-in for cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckResultTypeGroup, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.check.vo;

import java.util.Map;
import lombok.Data;

/** 某体检类型下按部门/岗位的分组 */
@Data
public class PhcPhysicalCheckResultTypeGroup implements java.io.Serializable {
    private Byte checkType;
    private Map<Long, PhcPhysicalCheckResultGroup> resultGroup;
}
